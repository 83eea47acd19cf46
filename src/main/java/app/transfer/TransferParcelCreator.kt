/*
 * Rebuilds one of about thirty transfer, account, region, Alipay target, video and Play services
 * sign-in classes from a Parcel, chosen by a type number fixed at construction. createFromParcel
 * either passes the parcel to another creator or reads the fields itself. It passes types 0–3 to
 * ParcelCreator, types 12, 14, 15 and 17 to account.TransferParcelCreator, and types 23–26 to the
 * library CREATORs. When it reads fields itself, it reads them in strict sequence, with an int
 * flag before each nullable value and an int count before each list or map. newArray maps the same
 * numbers to arrays of the matching class, and any number outside 0–28 falls through to
 * VideoSuccess in both.
 */
package app.transfer

import kotlinx.parcelize.parcelableCreator
import account.ButtonUiState
import account.CardAccount
import account.ErrorState
import account.FeeUiState
import account.InternationalScreenUiState
import account.MessageUiState
import account.MultiCurrencyAmountState
import account.PhoneAccount
import account.QRAccount
import account.SavedCardState
import account.ScreenStyle
import account.SingleCurrencyAmountState
import account.SourceUiState
import account.ValidationValid
import app.alipay.AlipayLandingTarget
import app.alipay.AlipayNativeTarget
import app.alipay.AlipayTarget
import app.banner6.BannerUiModel
import app.chat.model2.DeepLink2
import com.google.android.gms.signin.internal.zaa as IntentPayload
import com.google.android.gms.signin.internal.zai as NumberedPayload
import com.google.android.gms.signin.internal.zak as NumberedResult
import com.google.android.gms.signin.internal.zag as StringListPayload
import app.international.state.InternationalScreenState
import app.international.ui.CurrencyUiModel
import app.international.ui.ExchangeRateUiModel
import app.international.ui.FeeUiModel
import app.international.ui.InternationalPhoneClientUiModel
import app.international.ui.RecipientUiModel
import app.international.ui.RequisiteInputMethod
import app.parcel.EmptyLinkInfo
import app.parcel.PartVideoCacheData
import app.parcel.VideoSuccess
import app.platform2.Region
import app.payment.ui2.SavedCardUiModel
import app.payment.ui2.SourceUiModel
import app.region.RegionGroup
import app.region.RegionGroupData
import app.region.RegionGroupsData
import app.ui.model3.CardPatternUiModel
import app.ui.model3.PhonePatternUiModel
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * The type number selects one class for both newArray and createFromParcel, so an instance only
 * ever builds that class, and the two when blocks must map every number to the same class.
 */
class TransferParcelCreator(val type: Int) : Parcelable.Creator<Any> {

  /**
   * Each branch allocates a null-filled array whose runtime element type is the class for that
   * number; the unchecked cast to Array<Any?> holds at runtime because JVM object arrays are
   * covariant.
   */
  @Suppress("UNCHECKED_CAST")
  override fun newArray(size: Int): Array<Any?> = when(type) {
    1 -> arrayOfNulls<app.transfer.TransferSubscriptionExtData?>(
        size)
    2 -> arrayOfNulls<app.transfer.TransferSubscriptionModel?>(
        size)
    5 -> arrayOfNulls<AlipayNativeTarget?>(
        size)
    0 -> arrayOfNulls<app.transfer.TransferStatusInfoModel?>(size)
    3 -> arrayOfNulls<app.transfer.TransferWidgetButtonModel?>(
        size)
    4 -> arrayOfNulls<AlipayLandingTarget?>(
        size)
    6 -> arrayOfNulls<AlipayTarget?>(
        size)
    9 -> arrayOfNulls<RegionGroupsData?>(
        size)
    7 -> arrayOfNulls<RegionGroup?>(
        size)
    8 -> arrayOfNulls<RegionGroupData?>(
        size)
    10 -> arrayOfNulls<MultiCurrencyAmountState?>(
        size)
    11 -> arrayOfNulls<SingleCurrencyAmountState?>(
        size)
    12 -> arrayOfNulls<ButtonUiState?>(
        size)
    13 -> arrayOfNulls<FeeUiState?>(
        size)
    14 -> arrayOfNulls<ValidationValid?>(
        size)
    15 -> arrayOfNulls<ErrorState?>(
        size)
    16 -> arrayOfNulls<InternationalScreenUiState?>(
        size)
    17 -> arrayOfNulls<MessageUiState?>(
        size)
    18 -> arrayOfNulls<SourceUiState?>(
        size)
    19 -> arrayOfNulls<SavedCardState?>(
        size)
    20 -> arrayOfNulls<CardAccount?>(
        size)
    21 -> arrayOfNulls<PhoneAccount?>(
        size)
    22 -> arrayOfNulls<QRAccount?>(
        size)
    23 -> arrayOfNulls<IntentPayload?>(
        size)
    24 -> arrayOfNulls<StringListPayload?>(
        size)
    25 -> arrayOfNulls<NumberedPayload?>(
        size)
    26 -> arrayOfNulls<NumberedResult?>(
        size)
    27 -> arrayOfNulls<PartVideoCacheData?>(
        size)
    28 -> arrayOfNulls<EmptyLinkInfo?>(
        size)
    else -> arrayOfNulls<VideoSuccess?>(
        size)
  } as Array<Any?>

  /**
   * Each branch must consume exactly one object's bytes; one read too many or too few shifts every
   * later value, including those of any enclosing object.
   */
  override fun createFromParcel(parcel: Parcel): Any = when(type) {
    // 0 to 3 are this package's transfer-result widgets, read by their own creator (same numbers).
    in 0..3 -> ParcelCreator<Any>(type).createFromParcel(parcel)
    // 12, 14, 15 and 17 are package account's screen states, read by their own creator (same numbers).
    12, 14, 15, 17 -> account.TransferParcelCreator(type).createFromParcel(parcel)
    // 23 to 26 are Play services' sign-in SafeParcelables (package-private constructors) merged in
    // here: the library's own creators read them.
    25 -> NumberedPayload.CREATOR.createFromParcel(parcel)
    // Kotlin evaluates the arguments in the order written, and that order is the read order; the
    // amounts are Serializable BigDecimals, so a null or other type makes the cast throw, and a
    // null ScreenStyle fails at !!.
    10 -> MultiCurrencyAmountState(
        sourceAmount = parcel.readSerializable() as BigDecimal,
        sourceCurrency = parcelableCreator<CurrencyUiModel>().createFromParcel(parcel),
        totalAmount = parcel.readSerializable() as BigDecimal,
        state = parcel.readParcelable<ScreenStyle>(MultiCurrencyAmountState::class.java.classLoader)!!,
        targetAmount = parcel.readSerializable() as BigDecimal,
        targetCurrency = parcelableCreator<CurrencyUiModel>().createFromParcel(parcel),
        rates = if (parcel.readInt() == 0) null else {
          // A nonzero flag is followed by a count and that many elements: for ints 1 then 2, the
          // loop reads two ExchangeRateUiModel entries and stops when i reaches 2, while a leading
          // 0 yields null and no count is read.
          val size = parcel.readInt()
          val list = ArrayList<ExchangeRateUiModel>(size)
          var i = 0
          while (i != size) {
            // Each step reads one element into the list and advances the index, so the
            // loop ends when the index reaches the count.
            i = run { list.add(ExchangeRateUiModel.CREATOR.createFromParcel(parcel)); i + 1 }
          }
          list
        },
        ratedAmount = parcel.readSerializable() as BigDecimal,
        selectedCurrencyIndex = parcel.readInt(),
        showAmountDescription = parcel.readInt() != 0
    )
    // launchUrl must be present; a null string throws at !!.
    22 -> QRAccount(
        launchUrl = parcel.readString()!!
    )
    // The first argument is a nullable Boolean stored as ints: 0 alone means null, 1 then 0 means
    // false, and 1 then 1 means true.
    9 -> RegionGroupsData(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()!!,
        if (parcel.readInt() != 0) {
          val size = parcel.readInt()
          val list = ArrayList<RegionGroup>(size)
          var i = 0
          while (i != size) {
            i = run { list.add(RegionGroup.CREATOR.createFromParcel(parcel)); i + 1 }
          }
          list
        } else null
    )
    // Each region is read through readParcelable with RegionGroup's class loader; a null element
    // aborts the read at !!.
    7 -> RegionGroup(
        name = parcel.readString()!!,
        regions = if (parcel.readInt() == 0) null else {
          val size = parcel.readInt()
          val list = ArrayList<Region>(size)
          var i = 0
          while (i != size) {
            i = run { list.add(parcel.readParcelable<Region>(RegionGroup::class.java.classLoader)!!); i + 1 }
          }
          list
        }
    )
    // Neither part has a presence flag, so both are always read and both must have been written.
    18 -> SourceUiState(
        sourceUiModel = SourceUiModel.CREATOR.createFromParcel(parcel),
        banner = BannerUiModel.CREATOR.createFromParcel(parcel)
    )
    23 -> IntentPayload.CREATOR.createFromParcel(parcel)
    // A missing name throws IllegalStateException with its own message rather than failing at !!;
    // deepLink may be null.
    4 -> AlipayLandingTarget(
        name = parcel.readString()
              ?: throw IllegalStateException("Expected String, got null"),
        deepLink = parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
    )
    26 -> NumberedResult.CREATOR.createFromParcel(parcel)
    // targetRecipient, paySystem and requisiteInputMethod each sit behind an int flag;
    // requisiteInputMethod is stored as its enum name, so an unknown name makes valueOf throw
    // IllegalArgumentException, and the trailing unnamed string is read last, after
    // scannedEmbossedName.
    20 -> CardAccount(
        placeholder = parcel.readString()!!,
        state = parcel.readParcelable<ScreenStyle>(CardAccount::class.java.classLoader)!!,
        targetRecipient =
        parcel.let { parcel0 -> if (parcel0.readInt() != 0) RecipientUiModel.CREATOR.createFromParcel(parcel0) as RecipientUiModel? else null },
        showCardHolderNameField = parcel.readInt() != 0,
        cardholderName = parcel.readString(),
        cardholderFiledState = parcel.readParcelable<ScreenStyle>(CardAccount::class.java.classLoader)!!,
        paySystem =
        parcel.let { parcel0 -> if (parcel0.readInt() != 0) parcelableCreator<CardPatternUiModel>().createFromParcel(parcel0) as CardPatternUiModel? else null },
        requisiteInputMethod =
        parcel.let { parcel0 -> if (parcel0.readInt() != 0) RequisiteInputMethod.valueOf(parcel.readString()!!) else null },
        cardNumber = parcel.readString(),
        scannedExpDate = parcel.readString(),
        scannedEmbossedName = parcel.readString(),
        parcel.readString()
    )
    28 -> {
      // The int is read only to move the parcel past it; its value is ignored and the
      // EmptyLinkInfo object itself is returned.
      parcel.readInt()
      EmptyLinkInfo
    }
    // This class holds two flagged lists, the recipients and the unnamed
    // InternationalPhoneClientUiModel list, and each has its own flag and count; the final unnamed
    // string is read after the second list.
    21 -> PhoneAccount(
        placeholder = parcel.readString()!!,
        selectedCountry = parcelableCreator<PhonePatternUiModel>().createFromParcel(parcel),
        state = parcel.readParcelable<ScreenStyle>(PhoneAccount::class.java.classLoader)!!,
        targetRecipient =
        parcel.let { parcel0 -> if (parcel0.readInt() != 0) RecipientUiModel.CREATOR.createFromParcel(parcel0) as RecipientUiModel? else null },
        targetRecipients = if (parcel.readInt() == 0) null else {
          val size = parcel.readInt()
          val list = ArrayList<RecipientUiModel>(size)
          var i = 0
          while (i != size) {
            i = run { list.add(RecipientUiModel.CREATOR.createFromParcel(parcel)); i + 1 }
          }
          list
        },
        requisiteInputMethod =
        parcel.let { parcel0 -> if (parcel0.readInt() != 0) RequisiteInputMethod.valueOf(parcel.readString()!!) else null },
        phoneNumber = parcel.readString(),
        if (parcel.readInt() == 0) null else {
          val size = parcel.readInt()
          val list = ArrayList<InternationalPhoneClientUiModel>(size)
          var i = 0
          while (i != size) {
            i = run { list.add(InternationalPhoneClientUiModel.CREATOR.createFromParcel(parcel)); i + 1 }
          }
          list
        },
        parcel.readString()
    )
    // The ETag string may be null and is passed on as read.
    27 -> PartVideoCacheData(
        videoDataETag = parcel.readString()
    )
    24 -> StringListPayload.CREATOR.createFromParcel(parcel)
    // The screen state is read first, then the title, which must be non-null.
    16 -> InternationalScreenUiState(
        InternationalScreenState.CREATOR.createFromParcel(parcel),
        title = parcel.readString()!!
    )
    19 -> SavedCardState(
        savedCardModel =
        SavedCardUiModel.CREATOR.createFromParcel(parcel),
        bankName = parcel.readString()!!,
        requisiteInputMethod =
        parcel.let { parcel0 -> if (parcel0.readInt() != 0) RequisiteInputMethod.valueOf(parcel.readString()!!) else null }
    )
    // The first four fields and their order match type 10, without the rates and the values that
    // follow them.
    11 -> SingleCurrencyAmountState(
        sourceAmount = parcel.readSerializable() as BigDecimal,
        sourceCurrency = parcelableCreator<CurrencyUiModel>().createFromParcel(parcel),
        totalAmount = parcel.readSerializable() as BigDecimal,
        state = parcel.readParcelable<ScreenStyle>(SingleCurrencyAmountState::class.java.classLoader)!!
    )
    // The layout matches types 4 and 5: one required string, then a nullable DeepLink2.
    6 -> AlipayTarget(
        id = parcel.readString()
              ?: throw IllegalStateException("Expected String, got null"),
        deepLink = parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
    )
    // The fee model has no presence flag, and totalFee must deserialize to a BigDecimal.
    13 -> FeeUiState(
        feeUiModel = FeeUiModel.CREATOR.createFromParcel(parcel),
        totalFee = parcel.readSerializable() as BigDecimal
    )
    5 -> AlipayNativeTarget(
        id = parcel.readString()
              ?: throw IllegalStateException("Expected String, got null"),
        deepLink = parcel.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
    )
    // The RegionGroupsData sits behind an int flag; the second value is read with
    // RegionGroupData's class loader and is passed on even when null.
    8 -> RegionGroupData(
        if (parcel.readInt() == 0) null else RegionGroupsData.CREATOR.createFromParcel(parcel) as RegionGroupsData,
        parcel.readParcelable(RegionGroupData::class.java.classLoader)
    )
    else -> VideoSuccess(
        videoUrl = parcel.readString()!!,
        previewUrl = parcel.readString()!!,
        duration = parcel.let { parcel0 -> if (parcel0.readInt() != 0) parcel0.readLong() else null },
      orientation = parcel.readString()!!,
      analytics = run {
        // analytics has no null flag: the count comes first, followed by key and value string
        // pairs, so a count of 0 yields an empty map and a repeated key keeps only its last value.
        val size = parcel.readInt()
        val map = LinkedHashMap<String, String>(size)
        var i = 0
        while (i != size) {
          // The key is read before the value because arguments evaluate left to right; a count of
          // 2 followed by the strings a, 1, b, 2 gives {a=1, b=2}.
          i = run { map.put(parcel.readString(), parcel.readString()); i + 1 }
        }
        map
      }
    )
  }
}
