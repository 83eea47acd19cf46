/*
 * Rebuilds parcelable models from a Parcel, choosing the type by the kind number fixed at
 * construction. Each instance serves one type, as PlainAudioUiModel's CREATOR shows with kind 0. A
 * Parcel has no field names, so each branch reads fields in the exact order its type writes them.
 * Optional values follow an int flag, and lists and maps follow an int count. newArray maps the
 * same kinds to typed arrays, and in both methods any unlisted kind falls to Label.
 */
package parcel.models

import app.transfer.AppReview
import app.transfer.EcomInfo
import app.transfer.ThankYouPageButtonModel
import app.intents.ActionIntent
import app.intents.BackIntent
import app.intents.CancelIntent
import app.intents.ClearIntent
import app.intents.DismissIntent
import app.intents.FilterIntent
import app.intents.NoopIntent
import app.intents.OpenIntent
import app.intents.PermissionIntent
import app.intents.QueryIntent
import app.intents.RefreshIntent
import app.intents.SearchIntent
import app.intents.SelectIntent
import app.intents.SubmitIntent
import app.intents.ToggleIntent
import app.location2.RefundAlert
import transfer.model.TransferRefundProcess
import transfer.model.TransferRefundValidation
import transfer.model.ThankYouHeader
import transfer.model.TransferTransactionResponse
import app.ui.items.Contact
import app.model3.Label
import app.model3.NestedLabel
import app.ui.model2.EmptyModel
import app.ui.model2.PhoneWrapper
import app.raw.RawParcelModel
import com.google.android.material.badge.BadgeState.State as BadgeParams
import app.spinner.SpinnerParams
import app.ui.model3.PhonePatternUiModel
import com.google.firebase.perf.metrics.Trace
import androidx.versionedparcelable.ParcelImpl
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import java.util.Locale

/**
 * kind is checked on every call and never changes, so a creator built with kind 0 always yields
 * PlainAudioUiModel objects and arrays.
 */
class ModelParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Each branch must consume exactly the bytes its type wrote. Reading one value too many or too
     * few shifts every later read from the same parcel.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            0 -> {
                // Reads duration, the amplitude count and amplitudes, progress, button state and
                // description in the order PlainAudioUiModel.writeToParcel writes them. A null
                // string fails at !! with a NullPointerException.
                PlainAudioUiModel(
                    parcel.readString()!!,
                    parcel.readInt().let { count ->
                        val amplitudes = ArrayList<Int>(count)
                        // A negative count makes ArrayList throw IllegalArgumentException before
                        // any element is read. A count of zero gives an empty list and reads
                        // nothing more.
                        repeat(count) {
                            amplitudes.add(parcel.readInt())
                        }
                        amplitudes
                    },
                    parcel.readFloat(),
                    ParcelableEnum.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!
                )
            }
            1 -> {
                // Reads the header first, then a counted list of nested parcelables, an optional
                // button behind an int flag, and a counted string map.
                TransferRefundProcess(
                    ThankYouHeader.CREATOR.createFromParcel(parcel),
                    parcel.readInt().let { count ->
                        val processes = ArrayList<Parcelable?>(count)
                        repeat(count) {
                            // Elements are typed Parcelable?, so a null in the list stays null.
                            // TransferRefundProcess's class loader is used to resolve each
                            // element's concrete class.
                            processes.add(parcel.readParcelable(TransferRefundProcess::class.java.classLoader))
                        }
                        processes
                    },
                    when (parcel.readInt()) {
                        // Flag 0 means no button; any other value, such as 1, means the button's
                        // fields follow at once.
                        0 -> null
                        else -> parcelableCreator<ThankYouPageButtonModel>().createFromParcel(parcel)
                    },
                    parcel.readInt().let { count ->
                        val entries = LinkedHashMap<String, String>(count)
                        // LinkedHashMap keeps entries in read order. A repeated key replaces the
                        // earlier value, so three entries with one key repeated leave a map of
                        // size two.
                        var index = 0
                        // Each step advances index by one entry. The loop ends only when
                        // index equals count, so an index that skips past count never stops.
                        while (index != count) {
                            // stores the entry for the key and moves to the next index
                            index = run { entries.put(parcel.readString(), parcel.readString()); index + 1 }
                        }
                        entries
                    }
                )
            }
            2 -> {
                // The arguments are named but still evaluated top to bottom, so bottomSheetData is
                // read before the alert flag.
                TransferRefundValidation(
                    bottomSheetData = parcel.readParcelable(TransferRefundValidation::class.java.classLoader),
                    alert = when (parcel.readInt()) {
                        0 -> null
                        else -> RefundAlert.CREATOR.createFromParcel(parcel)
                    }
                )
            }
            3 -> {
                // Restores the enum by name. An unknown name throws IllegalArgumentException from
                // valueOf, and a null name fails at !!.
                ThankYouHeader.valueOf(parcel.readString()!!)
            }
            4 -> {
                // Reads eight values in fixed order: header, title, flagged ecomInfo, flagged
                // appReviewAlert, the widget list, flagged button, transferId and the analytics
                // map. title and transferId are taken without !!.
                TransferTransactionResponse(
                    actionStatus = ThankYouHeader.CREATOR.createFromParcel(parcel),
                    title = parcel.readString(),
                    ecomInfo = when (parcel.readInt()) {
                        0 -> null
                        else -> parcelableCreator<EcomInfo>().createFromParcel(parcel)
                    },
                    appReviewAlert = when (parcel.readInt()) {
                        0 -> null
                        else -> parcelableCreator<AppReview>().createFromParcel(parcel)
                    },
                    widgets = parcel.readInt().let { count ->
                        val processes = ArrayList<Parcelable?>(count)
                        repeat(count) {
                            processes.add(
                                parcel.readParcelable(TransferTransactionResponse::class.java.classLoader)
                            )
                        }
                        processes
                    },
                    button = when (parcel.readInt()) {
                        0 -> null
                        else -> parcelableCreator<ThankYouPageButtonModel>().createFromParcel(parcel)
                    },
                    transferId = parcel.readString(),
                    analyticsData = parcel.readInt().let { count ->
                        val entries = LinkedHashMap<String, String>(count)
                        var index = 0
                        while (index != count) {
                            // stores the entry for the key and moves to the next index
                            index = run { entries.put(parcel.readString(), parcel.readString()); index + 1 }
                        }
                        entries
                    }
                )
            }
            5 -> {
                // id is optional: flag 0 gives null, otherwise a long follows, so id 42 is read as
                // a nonzero flag and then 42. name and phoneNumber must be non-null.
                Contact(
                    id = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readLong()
                    },
                    name = parcel.readString()!!,
                    phoneNumber = parcel.readString()!!,
                    avatar = parcel.readParcelable(Contact::class.java.classLoader)
                )
            }
            6 -> {
                // The int is read and then discarded, and the object is returned without a
                // constructor call, so no parcel data shapes the result. Kinds 13, 14, 18, 19, 22,
                // 23, 24 and 27 use the same pattern.
                parcel.readInt()
                EmptyModel
            }
            7 -> {
                // There is no null flag here, so the wrapped model must be present and is read
                // with PhonePatternUiModel's parcelize creator.
                PhoneWrapper(
                    phoneModel = parcelableCreator<PhonePatternUiModel>().createFromParcel(parcel)
                )
            }
            8 -> {
                // RawParcelModel and SpinnerParams at kind 11 take the Parcel itself, so their own
                // constructors decide how much they read.
                RawParcelModel(parcel)
            }
            9 -> {
                // Kinds 9, 10 and 12 delegate to the library type's own CREATOR.
                ParcelImpl.CREATOR.createFromParcel(parcel)
            }
            10 -> {
                // Material's badge state: the library's own creator reads what its writer wrote.
                BadgeParams.CREATOR.createFromParcel(parcel)
            }
            11 -> {
                SpinnerParams(parcel)
            }
            12 -> {
                Trace.CREATOR.createFromParcel(parcel)
            }
            13 -> {
                parcel.readInt()
                CancelIntent
            }
            14 -> {
                parcel.readInt()
                RefreshIntent
            }
            15 -> {
                // Kinds 15, 16, 17 and 26 each wrap one non-null string.
                SearchIntent(parcel.readString()!!)
            }
            16 -> {
                QueryIntent(parcel.readString()!!)
            }
            17 -> {
                FilterIntent(parcel.readString()!!)
            }
            18 -> {
                parcel.readInt()
                ClearIntent
            }
            19 -> {
                parcel.readInt()
                SubmitIntent
            }
            20 -> {
                PermissionIntent(parcel.readParcelable(PermissionIntent::class.java.classLoader))
            }
            21 -> {
                ActionIntent(parcel.readParcelable(ActionIntent::class.java.classLoader))
            }
            22 -> {
                parcel.readInt()
                BackIntent
            }
            23 -> {
                parcel.readInt()
                DismissIntent
            }
            24 -> {
                parcel.readInt()
                OpenIntent
            }
            25 -> {
                // Two booleans stored as ints, where any nonzero value means true: ints 0 then 5
                // give false, true.
                ToggleIntent(parcel.readInt() != 0, parcel.readInt() != 0)
            }
            26 -> {
                SelectIntent(parcel.readString()!!)
            }
            27 -> {
                parcel.readInt()
                NoopIntent
            }
            28 -> {
                // parent follows a flag and is read with Label's own creator, not with kind 28.
                NestedLabel(
                    text = parcel.readString()!!,
                    parent = when (parcel.readInt()) {
                        0 -> null
                        else -> parcelableCreator<Label>().createFromParcel(parcel)
                    }
                )
            }
            else -> {
                // Any kind not matched above, including negative numbers or numbers past 28,
                // builds a Label from one non-null string.
                Label(
                    text = parcel.readString()!!
                )
            }
        }
    }

    /**
     * The element type matches what createFromParcel yields for the same kind, so kind 3 gives
     * ThankYouHeader slots. A negative size throws NegativeArraySizeException.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> {
                arrayOfNulls<PlainAudioUiModel>(size)
            }
            1 -> {
                arrayOfNulls<TransferRefundProcess>(size)
            }
            2 -> {
                arrayOfNulls<TransferRefundValidation>(size)
            }
            3 -> {
                arrayOfNulls<ThankYouHeader>(size)
            }
            4 -> {
                arrayOfNulls<TransferTransactionResponse>(size)
            }
            5 -> {
                arrayOfNulls<Contact>(size)
            }
            6 -> {
                arrayOfNulls<EmptyModel>(size)
            }
            7 -> {
                arrayOfNulls<PhoneWrapper>(size)
            }
            8 -> {
                arrayOfNulls<RawParcelModel>(size)
            }
            9 -> {
                arrayOfNulls<ParcelImpl>(size)
            }
            10 -> {
                arrayOfNulls<BadgeParams>(size)
            }
            11 -> {
                arrayOfNulls<SpinnerParams>(size)
            }
            12 -> {
                arrayOfNulls<Trace>(size)
            }
            13 -> {
                arrayOfNulls<CancelIntent>(size)
            }
            14 -> {
                arrayOfNulls<RefreshIntent>(size)
            }
            15 -> {
                arrayOfNulls<SearchIntent>(size)
            }
            16 -> {
                arrayOfNulls<QueryIntent>(size)
            }
            17 -> {
                arrayOfNulls<FilterIntent>(size)
            }
            18 -> {
                arrayOfNulls<ClearIntent>(size)
            }
            19 -> {
                arrayOfNulls<SubmitIntent>(size)
            }
            20 -> {
                arrayOfNulls<PermissionIntent>(size)
            }
            21 -> {
                arrayOfNulls<ActionIntent>(size)
            }
            22 -> {
                arrayOfNulls<BackIntent>(size)
            }
            23 -> {
                arrayOfNulls<DismissIntent>(size)
            }
            24 -> {
                arrayOfNulls<OpenIntent>(size)
            }
            25 -> {
                arrayOfNulls<ToggleIntent>(size)
            }
            26 -> {
                arrayOfNulls<SelectIntent>(size)
            }
            27 -> {
                arrayOfNulls<NoopIntent>(size)
            }
            28 -> {
                arrayOfNulls<NestedLabel>(size)
            }
            else -> {
                // This matches the fallback in createFromParcel, so both methods agree for
                // unlisted kinds.
                arrayOfNulls<Label>(size)
            }
        }
    }
}
