/*
 * Rebuilds many different model types from a Parcel through one Parcelable.Creator, choosing the
 * type by the integer kind fixed at construction. For each kind, createFromParcel does one of
 * three things: it reads fields in a fixed order and calls the constructor, it delegates to the
 * parcelize-generated creator of that type, or, for singleton objects, it reads one int and
 * returns the object. newArray repeats the same kind-to-type table, so the two when expressions
 * must stay aligned. Every read sequence must match the order in which the corresponding type
 * writes itself.
 */
package app.parcelable

import kotlinx.parcelize.parcelableCreator
import actions.model.AsyncError
import android.os.Parcel
import android.os.Parcelable
import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams
import app.chat.model2.DeepLink2
import app.currency2.Currency
import app.imagepicker.ParcelableMarker
import app.parcel13.ResumedEvent as AccountState
import app.parcel13.AnalyticsData
import app.parcel13.AnalyticsMap
import app.parcel13.EventEnvelope
import app.parcel13.LaunchUrl
import app.parcel13.MainNativeNetworkConfig
import app.parcel13.ParamsMap
import app.parcel13.ParcelableWrapper
import app.parcel13.SourceAnalytics
import app.parcel13.TimedPayload
import app.parcel13.TimestampEvent
import app.picker.Readiness
import app.stories.model.StoriesData
import app.transfer7.TransferDetails
import entrance2.MiniAppEntranceTarget
import java.math.BigDecimal
import photopicker2.OnMediaPicked
import photopicker2.OpenCamera as PickerEventB
import photopicker2.OpenGeolocation as PickerEventC
import photopicker2.PickDocuments as PickerEventD
import photopicker2.RequestCameraPermission as PickerEventE
import photopicker2.ShowCameraRationale as PickerEventF
import photopicker2.ShowCameraStartFailed as PickerEventG
import photopicker2.StartPhotoPicker
import transfer.receipt.ExternalLink
import transfer.receipt.LaunchLink
import transfer.receipt.ReceiptDetail
import transfer.receipt.ReceiptStatus
import transfer.receipt.RepeatTransfer
import transfer.receipt.StatusRedesignLabel
import app.cards.StatusStyle
import transfer.receipt.TargetAppLinks
import transfer.receipt.TransferReceiptData

/** Shared creator; [kind] selects which model is read from or allocated for a parcel. */
class ModelCreator(
  @JvmField val kind: Int,
) : Parcelable.Creator<kotlin.Any> {
  /**
   * Reads advance sequentially through the parcel, so the order of reads within a branch is the
   * wire format. Swapping two reads would misassign those fields and misalign everything read
   * after them.
   */
  override fun createFromParcel(source: Parcel): kotlin.Any = when (kind) {
    // text is asserted with !!, so a null string in the parcel throws NullPointerException, while
    // iconUrl may stay null.
    0 -> PartLinkDefaultUiModel(
      text = source.readString()!!,
      iconUrl = source.readString(),
    )
    1 -> TimedPayload(
      timeMillis = source.readLong(),
      payload = source.readParcelable<AsyncError>(TimedPayload::class.java.classLoader),
    )
    2 -> parcelableCreator<EventEnvelope>().createFromParcel(source)
    3 -> TimestampEvent(
      timestamp = source.readLong(),
    )
    // Maps are encoded as an int count followed by that many key/value string pairs. For example,
    // count 2 then "a","1","b","2" yields {a=1, b=2}, and LinkedHashMap keeps that insertion
    // order. A null key or value throws.
    4 -> ParamsMap(
      params = source.readInt().let { size ->
        LinkedHashMap<String, String>(size).apply { repeat(size) { put(source.readString()!!, source.readString()!!) } }
      },
    )
    5 -> parcelableCreator<LaunchUrl>().createFromParcel(source)
    6 -> parcelableCreator<SourceAnalytics>().createFromParcel(source)
    7 -> parcelableCreator<AnalyticsData>().createFromParcel(source)
    // Singleton objects occupy one int in the parcel. That int is read and discarded only to
    // advance the position, and the shared instance is returned.
    8 -> {
      source.readInt()
      AccountState
    }
    9 -> parcelableCreator<ParcelableWrapper>().createFromParcel(source)
    10 -> parcelableCreator<AnalyticsMap>().createFromParcel(source)
    11 -> MainNativeNetworkConfig(
      mainNativePath = source.readString(),
      restHeaders = source.readInt().let { size ->
        LinkedHashMap<String, String>(size).apply { repeat(size) { put(source.readString()!!, source.readString()!!) } }
      },
    )
    12 -> OnMediaPicked(
      result = source.readParcelable<ParcelableMarker>(OnMediaPicked::class.java.classLoader),
    )
    13 -> {
      source.readInt()
      PickerEventB
    }
    14 -> {
      source.readInt()
      PickerEventC
    }
    15 -> {
      source.readInt()
      PickerEventD
    }
    16 -> {
      source.readInt()
      PickerEventE
    }
    17 -> {
      source.readInt()
      PickerEventF
    }
    18 -> {
      source.readInt()
      PickerEventG
    }
    19 -> StartPhotoPicker(
      pickVisualMediaType = source.readParcelable<Readiness>(StartPhotoPicker::class.java.classLoader),
    )
    20 -> {
      // The wire order is optionalText, requiredText, then the DeepLink2 parcelable, even though
      // the constructor takes the link first. Reading the strings into locals before the
      // constructor call keeps that order.
      val optionalText = source.readString()
      // A null second string throws IllegalStateException here instead of reaching the
      // constructor.
      val requiredText = source.readString() ?: throw IllegalStateException("Expected String, got null")
      MiniAppEntranceTarget(
        source.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader),
        optionalText,
        requiredText,
      )
    }
    21 -> parcelableCreator<StatusRedesignLabel>().createFromParcel(source)
    // Enums are written by name. valueOf throws IllegalArgumentException for any name that
    // StatusStyle does not declare.
    22 -> StatusStyle.valueOf(source.readString()!!)
    23 -> parcelableCreator<TargetAppLinks>().createFromParcel(source)
    24 -> parcelableCreator<LaunchLink>().createFromParcel(source)
    25 -> ReceiptStatus.valueOf(source.readString()!!)
    26 -> parcelableCreator<ReceiptDetail>().createFromParcel(source)
    // Fields are read in this sequence: title strings, label, header, detail list, recipient,
    // hideKeys map, dependency list. The recipient is preceded by an int flag: non-zero means a
    // TransferDetails follows, and zero yields null without reading further for that field.
    27 -> TransferReceiptData(
      sourceMiniAppId = source.readString(),
      sourceFlowId = source.readString(),
      title = source.readString(),
      statusLabel = parcelableCreator<StatusRedesignLabel>().createFromParcel(source),
      headerValue = source.readString(),
      receiptFields = source.readInt().let { size ->
        ArrayList<ReceiptDetail>(size).apply { repeat(size) { add(parcelableCreator<ReceiptDetail>().createFromParcel(source)) } }
      },
      recipient = if (source.readInt() != 0) parcelableCreator<TransferDetails>().createFromParcel(source) else null,
      hideKeys = source.readInt().let { size ->
        LinkedHashMap<String, String>(size).apply { repeat(size) { put(source.readString()!!, source.readString()!!) } }
      },
      repeatTransferDependency = source.readInt().let { size ->
        ArrayList<Parcelable?>(size).apply {
          // Each element is read with TransferReceiptData's class loader and may be null, so the
          // list keeps nullable Parcelable entries.
          repeat(size) { add(source.readParcelable(TransferReceiptData::class.java.classLoader)) }
        }
      },
    )
    // Any kind not matched above, including negative values and values from 29 upward, reaches the
    // else branch and is read as RepeatTransfer.
    28 -> parcelableCreator<ExternalLink>().createFromParcel(source)
    else -> parcelableCreator<RepeatTransfer>().createFromParcel(source)
  }

  /**
   * arrayOfNulls creates an array whose runtime element type is the selected model, and casting it
   * to Array<Any?> is unchecked. Storing an unrelated type into the returned array would throw
   * ArrayStoreException.
   */
  @Suppress("UNCHECKED_CAST")
  override fun newArray(size: kotlin.Int): Array<kotlin.Any?> = when (kind) {
    0 -> arrayOfNulls<PartLinkDefaultUiModel>(size)
    1 -> arrayOfNulls<TimedPayload>(size)
    2 -> arrayOfNulls<EventEnvelope>(size)
    3 -> arrayOfNulls<TimestampEvent>(size)
    4 -> arrayOfNulls<ParamsMap>(size)
    5 -> arrayOfNulls<LaunchUrl>(size)
    6 -> arrayOfNulls<SourceAnalytics>(size)
    7 -> arrayOfNulls<AnalyticsData>(size)
    8 -> arrayOfNulls<AccountState>(size)
    9 -> arrayOfNulls<ParcelableWrapper>(size)
    10 -> arrayOfNulls<AnalyticsMap>(size)
    11 -> arrayOfNulls<MainNativeNetworkConfig>(size)
    12 -> arrayOfNulls<OnMediaPicked>(size)
    13 -> arrayOfNulls<PickerEventB>(size)
    14 -> arrayOfNulls<PickerEventC>(size)
    15 -> arrayOfNulls<PickerEventD>(size)
    16 -> arrayOfNulls<PickerEventE>(size)
    17 -> arrayOfNulls<PickerEventF>(size)
    18 -> arrayOfNulls<PickerEventG>(size)
    19 -> arrayOfNulls<StartPhotoPicker>(size)
    20 -> arrayOfNulls<MiniAppEntranceTarget>(size)
    21 -> arrayOfNulls<StatusRedesignLabel>(size)
    22 -> arrayOfNulls<StatusStyle>(size)
    23 -> arrayOfNulls<TargetAppLinks>(size)
    24 -> arrayOfNulls<LaunchLink>(size)
    25 -> arrayOfNulls<ReceiptStatus>(size)
    26 -> arrayOfNulls<ReceiptDetail>(size)
    27 -> arrayOfNulls<TransferReceiptData>(size)
    28 -> arrayOfNulls<ExternalLink>(size)
    else -> arrayOfNulls<RepeatTransfer>(size)
  } as Array<kotlin.Any?>
}
