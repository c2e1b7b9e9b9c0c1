package app.catalog.query

/**
 * Input "BooleanFilter": matches a boolean field against value.
 */
public data class BooleanFilter(
  public val `value`: Boolean,
)
