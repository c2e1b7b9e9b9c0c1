/*
 * Describes the full response shape of one app subscription. It covers scalar facts such as id,
 * name, type, duration and purchase state, then nested objects for extra back-issue unlocks,
 * eligibility, current and historic receipt data, thumbnails and properties. The public fields
 * list holds the top-level selections, and each nested object field takes its sub-selection from
 * one of the private lists above it. Those lists must stay above it because object properties
 * initialize in declaration order. Thumbnails and properties go one level deeper, into fragments
 * filled from MediaSelections and PropertyAdapter. AppSubscriptionConnectionFields applies this
 * list as the fragment on each subscription node.
 */
package app.catalog.fragments

import app.catalog.query.AppSubscriptionAdditionalBackIssueUnlocksType
import app.catalog.query.BooleanScalarType
import app.catalog.query.CurrentReceiptInfoType
import app.catalog.query.DateScalars
import app.catalog.query.EligibilityInfo
import app.catalog.query.HistoricReceiptInfo
import app.catalog.query.IdScalarType
import app.catalog.query.IntScalar
import app.catalog.query.PropertyType
import app.catalog.query.StringScalar
import app.catalog.query.ThumbnailType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.raltalor.purple.android.catalog.type.AppSubscriptionAdditionalBackIssueUnlocksUnit
import com.raltalor.purple.android.catalog.type.Duration
import com.raltalor.purple.android.catalog.type.SubscriptionType

/**
 * Compiled selections of an app subscription.
 */
public object AppSubscriptionFields {
  /**
   * Both count and unit are wrapped in CompiledNotNullType, so every unlocks object is expected to
   * carry both.
   */
  private val additionalUnlocksFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "count",
        type = CompiledNotNullType(IntScalar.type)
      ).build(),
      CompiledField.Builder(
        name = "unit",
        type = CompiledNotNullType(AppSubscriptionAdditionalBackIssueUnlocksUnit.type)
      ).build()
  )

  /**
   * Only trial is nullable here; introductoryPricing and discountOffers are non-null and are
   * expected on every eligibility object.
   */
  private val trialFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "trial",
        type = BooleanScalarType.type
      ).build(),
      CompiledField.Builder(
        name = "introductoryPricing",
        type = CompiledNotNullType(BooleanScalarType.type)
      ).build(),
      CompiledField.Builder(
        name = "discountOffers",
        type = CompiledNotNullType(BooleanScalarType.type)
      ).build()
  )

  /**
   * Used under currentReceiptInfo, which is itself nullable, so these selections apply only when a
   * current receipt object is present. Inside it, autoResumeDate is the only nullable field, and
   * both dates use DateScalars.
   */
  private val receiptFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "isTrialPeriod",
        type = CompiledNotNullType(BooleanScalarType.type)
      ).build(),
      CompiledField.Builder(
        name = "isIntroOfferPeriod",
        type = CompiledNotNullType(BooleanScalarType.type)
      ).build(),
      CompiledField.Builder(
        name = "expirationDate",
        type = CompiledNotNullType(DateScalars.type)
      ).build(),
      CompiledField.Builder(
        name = "autoResumeDate",
        type = DateScalars.type
      ).build(),
      CompiledField.Builder(
        name = "autoRenewing",
        type = CompiledNotNullType(BooleanScalarType.type)
      ).build()
  )

  private val historyFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "hadPurchased",
        type = CompiledNotNullType(BooleanScalarType.type)
      ).build(),
      CompiledField.Builder(
        name = "hadTrial",
        type = CompiledNotNullType(BooleanScalarType.type)
      ).build(),
      CompiledField.Builder(
        name = "hadIntroductoryPricing",
        type = CompiledNotNullType(BooleanScalarType.type)
      ).build()
  )

  /**
   * Each thumbnail element carries __typename so that the Thumbnail fragment, filled from
   * MediaSelections, can be matched against it. The surrounding list is [Thumbnail!]!, so its
   * elements are never null, but the list may be empty.
   */
  private val thumbnailFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(StringScalar.type)
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "Thumbnail",
        possibleTypes = listOf("Thumbnail")
      ).selections(MediaSelections.fields)
      .build()
  )

  /**
   * Same pattern as thumbnailFields, applied to each Property element with selections from
   * PropertyAdapter; PropertyFields builds an identical list for its own properties field.
   */
  private val propertyFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(StringScalar.type)
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "Property",
        possibleTypes = listOf("Property")
      ).selections(PropertyAdapter.fields)
      .build()
  )

  /**
   * A type written as CompiledNotNullType(CompiledListType(CompiledNotNullType(T))) reads as
   * [T!]!, while a bare T.type, as for currentReceiptInfo, is nullable. Only the object fields
   * take a selections list, and scalar and enum fields such as type and duration end at build().
   */
  public val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "id",
        type = CompiledNotNullType(IdScalarType.type)
      ).build(),
      CompiledField.Builder(
        name = "name",
        type = CompiledNotNullType(StringScalar.type)
      ).build(),
      CompiledField.Builder(
        name = "description",
        type = CompiledNotNullType(StringScalar.type)
      ).build(),
      CompiledField.Builder(
        name = "type",
        type = CompiledNotNullType(SubscriptionType.type)
      ).build(),
      CompiledField.Builder(
        name = "duration",
        type = CompiledNotNullType(Duration.type)
      ).build(),
      CompiledField.Builder(
        name = "hidden",
        type = CompiledNotNullType(BooleanScalarType.type)
      ).build(),
      CompiledField.Builder(
        name = "productId",
        type = CompiledNotNullType(StringScalar.type)
      ).build(),
      CompiledField.Builder(
        name = "purchased",
        type = CompiledNotNullType(BooleanScalarType.type)
      ).build(),
      CompiledField.Builder(
        name = "additionalUnlocks",
        type = CompiledNotNullType(AppSubscriptionAdditionalBackIssueUnlocksType.type)
      ).selections(additionalUnlocksFields)
      .build(),
      CompiledField.Builder(
        name = "eligibilityInfo",
        type = CompiledNotNullType(EligibilityInfo.type)
      ).selections(trialFields)
      .build(),
      CompiledField.Builder(
        name = "currentReceiptInfo",
        type = CurrentReceiptInfoType.type
      ).selections(receiptFields)
      .build(),
      CompiledField.Builder(
        name = "historicReceiptInfo",
        type = CompiledNotNullType(HistoricReceiptInfo.type)
      ).selections(historyFields)
      .build(),
      CompiledField.Builder(
        name = "thumbnails",
        type = CompiledNotNullType(CompiledListType(CompiledNotNullType(ThumbnailType.type)))
      ).selections(thumbnailFields)
      .build(),
      CompiledField.Builder(
        name = "properties",
        type = CompiledNotNullType(CompiledListType(CompiledNotNullType(PropertyType.type)))
      ).selections(propertyFields)
      .build(),
      CompiledField.Builder(
        name = "unlocksAllContentDuringPeriod",
        type = CompiledNotNullType(BooleanScalarType.type)
      ).build()
  )
}
