package app.catalog.query

import com.apollographql.apollo3.api.Optional

/**
 * Input "Authorization" sent with every catalog request; Absent tokens are left out.
 */
public data class Authorization(
  public val accessToken: Optional<String?> = Optional.Absent,
  public val accountAccessToken: Optional<String?> = Optional.Absent,
  public val subscriptionCodes: Optional<List<String>?> = Optional.Absent,
)
