/*
 * Turns the JSON of one subscription into AppSubscriptionMetadataFields and back. The main adapter
 * reads fifteen fields. It hands scalars to the library adapters and enums to
 * SubscriptionTypeAdapter, DurationAdapter and AppSubscriptionUnlocksUnitAdapter. Nested objects
 * go to the small adapters that follow it, and thumbnails to SearchResultAdapter. Each fromJson
 * starts inside its object and each toJson writes bare pairs, with obj() adding the braces for
 * nested values. Only currentReceiptInfo and trial may be null; every other field is required, and
 * its !! throws NullPointerException when the JSON omits it.
 */
package app.graphql.adapters

import app.catalog.adapter.AppSubscriptionUnlocksUnitAdapter
import app.catalog.adapter.DurationAdapter
import app.catalog.adapter.SubscriptionTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.type.AppSubscriptionAdditionalBackIssueUnlocksUnit
import com.raltalor.purple.android.catalog.type.Duration
import com.raltalor.purple.android.catalog.type.SubscriptionType

/**
 * Reads and writes the fields of fragment AppSubscriptionMetadataFields.
 */
object AppSubscriptionMetadataFieldsAdapter : Adapter<AppSubscriptionMetadataFields> {
  /**
   * An index in this list is the branch number in fromJson, from 0 for id to 14 for
   * unlocksAllContentDuringPeriod. Adding a field means appending it here and adding the matching
   * branch, constructor argument and write.
   */
  private val RESPONSE_NAMES = listOf("id", "name", "description", "type", "duration", "hidden", "productId", "purchased", "additionalUnlocks", "eligibilityInfo", "currentReceiptInfo", "historicReceiptInfo", "thumbnails", "properties", "unlocksAllContentDuringPeriod")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionMetadataFields {
    // Every slot starts null so the final constructor call can tell which fields the JSON
    // supplied.
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var type: SubscriptionType? = null
    var duration: Duration? = null
    var hidden: Boolean? = null
    var productId: String? = null
    var purchased: Boolean? = null
    var additionalUnlocks: AppSubscriptionMetadataFields.AdditionalUnlocks? = null
    var eligibilityInfo: AppSubscriptionMetadataFields.EligibilityInfo? = null
    var currentReceiptInfo: AppSubscriptionMetadataFields.SubscriptionInfo? = null
    var historicReceiptInfo: AppSubscriptionMetadataFields.PurchaseStatus? = null
    var thumbnails: List<AppSubscriptionMetadataFields.SearchResult>? = null
    var properties: List<AppSubscriptionMetadataFields.Property>? = null
    var unlocksAllContentDuringPeriod: Boolean? = null
    while (true) {
      // Names arrive in any order; a name not in RESPONSE_NAMES never matches a branch, and the -1
      // at the end of the object breaks the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
        // type and duration are enums, read through SubscriptionTypeAdapter and DurationAdapter
        // rather than StringAdapter.
        3 -> type = SubscriptionTypeAdapter.fromJson(reader, customScalarAdapters)
        4 -> duration = DurationAdapter.fromJson(reader, customScalarAdapters)
        5 -> hidden = BooleanAdapter.fromJson(reader, customScalarAdapters)
        6 -> productId = StringAdapter.fromJson(reader, customScalarAdapters)
        7 -> purchased = BooleanAdapter.fromJson(reader, customScalarAdapters)
        8 -> additionalUnlocks = AdditionalUnlocksAdapter.obj().fromJson(reader, customScalarAdapters)
        9 -> eligibilityInfo = EligibilityInfoAdapter.obj().fromJson(reader, customScalarAdapters)
        // nullable() turns a JSON null here into Kotlin null before SubscriptionInfoAdapter, which
        // expects an object, is reached.
        10 -> currentReceiptInfo = SubscriptionInfoAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        11 -> historicReceiptInfo = PurchaseStatusAdapter.obj().fromJson(reader, customScalarAdapters)
        // thumbnails and properties use obj(true), so each element is buffered and its adapter can
        // rewind it, as SubscriptionPropertyAdapter does to read __typename and then
        // PropertyFields.
        12 -> thumbnails = SearchResultAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        13 -> properties = SubscriptionPropertyAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        14 -> unlocksAllContentDuringPeriod = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Example: a payload that has every field except currentReceiptInfo still builds, with
    // currentReceiptInfo = null; a payload missing productId throws at productId!!.
    return AppSubscriptionMetadataFields(
      id = id!!,
      name = name!!,
      description = description!!,
      type = type!!,
      duration = duration!!,
      hidden = hidden!!,
      productId = productId!!,
      purchased = purchased!!,
      additionalUnlocks = additionalUnlocks!!,
      eligibilityInfo = eligibilityInfo!!,
      currentReceiptInfo = currentReceiptInfo,
      historicReceiptInfo = historicReceiptInfo!!,
      thumbnails = thumbnails!!,
      properties = properties!!,
      unlocksAllContentDuringPeriod = unlocksAllContentDuringPeriod!!,
    )
  }

  /**
   * Writes every field in RESPONSE_NAMES order, each with the adapter and wrappers that its
   * fromJson branch uses.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionMetadataFields) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("description")
    StringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("type")
    SubscriptionTypeAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("duration")
    DurationAdapter.toJson(writer, customScalarAdapters, value.duration)
    writer.name("hidden")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hidden)
    writer.name("productId")
    StringAdapter.toJson(writer, customScalarAdapters, value.productId)
    writer.name("purchased")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.purchased)
    writer.name("additionalUnlocks")
    AdditionalUnlocksAdapter.obj().toJson(writer, customScalarAdapters, value.additionalUnlocks)
    writer.name("eligibilityInfo")
    EligibilityInfoAdapter.obj().toJson(writer, customScalarAdapters, value.eligibilityInfo)
    // A null receipt is written as an explicit JSON null, not left out.
    writer.name("currentReceiptInfo")
    SubscriptionInfoAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentReceiptInfo)
    writer.name("historicReceiptInfo")
    PurchaseStatusAdapter.obj().toJson(writer, customScalarAdapters, value.historicReceiptInfo)
    writer.name("thumbnails")
    SearchResultAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.thumbnails)
    writer.name("properties")
    SubscriptionPropertyAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
    writer.name("unlocksAllContentDuringPeriod")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.unlocksAllContentDuringPeriod)
  }
}

/**
 * Reads additionalUnlocks { count unit } of a subscription.
 */
object AdditionalUnlocksAdapter : Adapter<AppSubscriptionMetadataFields.AdditionalUnlocks> {
  private val RESPONSE_NAMES = listOf("count", "unit")

  /**
   * count and unit are both required; an object holding only count throws at unit!!.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionMetadataFields.AdditionalUnlocks {
    var count: Int? = null
    var unit: AppSubscriptionAdditionalBackIssueUnlocksUnit? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
        1 -> unit = AppSubscriptionUnlocksUnitAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return AppSubscriptionMetadataFields.AdditionalUnlocks(
      count = count!!,
      unit = unit!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionMetadataFields.AdditionalUnlocks) {
    // The required count is written first, then the enum unit, mirroring RESPONSE_NAMES.
    writer.name("count")
    IntAdapter.toJson(writer, customScalarAdapters, value.count)
    writer.name("unit")
    AppSubscriptionUnlocksUnitAdapter.toJson(writer, customScalarAdapters, value.unit)
  }
}

/**
 * Reads eligibilityInfo { trial introductoryPricing discountOffers } of a subscription.
 */
object EligibilityInfoAdapter : Adapter<AppSubscriptionMetadataFields.EligibilityInfo> {
  /**
   * The order sets the branch numbers: trial 0, introductoryPricing 1, discountOffers 2.
   */
  private val RESPONSE_NAMES = listOf("trial", "introductoryPricing", "discountOffers")

  /**
   * trial uses NullableBooleanAdapter and no !!, so
   * {"introductoryPricing":true,"discountOffers":false} gives EligibilityInfo(trial = null,
   * introductoryPricing = true, discountOffers = false).
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionMetadataFields.EligibilityInfo {
    var trial: Boolean? = null
    var introductoryPricing: Boolean? = null
    var discountOffers: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> trial = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> introductoryPricing = BooleanAdapter.fromJson(reader, customScalarAdapters)
        2 -> discountOffers = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return AppSubscriptionMetadataFields.EligibilityInfo(
      trial = trial,
      introductoryPricing = introductoryPricing!!,
      discountOffers = discountOffers!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionMetadataFields.EligibilityInfo) {
    writer.name("trial")
    // A null trial is written as JSON null, so the trial key is present in every output.
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.trial)
    writer.name("introductoryPricing")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.introductoryPricing)
    writer.name("discountOffers")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.discountOffers)
  }
}

/**
 * Reads one property of a subscription: __typename, then PropertyFields from the same object.
 */
object SubscriptionPropertyAdapter : Adapter<AppSubscriptionMetadataFields.Property> {
  private val RESPONSE_NAMES = listOf("__typename")

  /**
   * Reads the buffered property object twice: first only __typename, then, after the rewind,
   * ProductDataAdapter reads the fields it knows from the start.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionMetadataFields.Property {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // After the first loop every name has been consumed, so ProductDataAdapter needs this rewind
    // to see the fields; the rewind needs the buffered reader that obj(true) supplies in the
    // parent adapter.
    reader.rewind()
    val propertyFields = ProductDataAdapter.fromJson(reader, customScalarAdapters)
    return AppSubscriptionMetadataFields.Property(
      __typename = __typename!!,
      propertyFields = propertyFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionMetadataFields.Property) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // ProductDataAdapter's fields go straight after __typename in the same object, with no key of
    // their own.
    ProductDataAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
  }
}
