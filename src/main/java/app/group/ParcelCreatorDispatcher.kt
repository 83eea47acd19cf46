/*
 * Rebuilds objects of many different types from a Parcel, picking the type by the integer kind
 * given at construction. createFromParcel does one of three things. For some kinds it calls the
 * type's own CREATOR. For kinds 12, 13, 14 and 16 it hands off to the dispatcher in
 * app.transfer.model. For the rest it reads fields inline, in the exact order the writer put them.
 * newArray uses the same kind to build a typed array of nulls, so kind numbers and field order
 * must match the writing side exactly, or every later read shifts.
 */
package app.group

import android.os.Parcel
import android.os.Parcelable
import app.link.LinkKind
import app.link.LinkUiModel
import app.link.StatusType
import app.parcel2.ErrorResult
import app.parcel2.ErrorResult2
import app.parcel2.FailedResult
import app.parcel2.FlowResultCancelled
import app.parcel2.FlowResultClosed
import app.parcel2.FlowResultDone
import app.parcel2.FlowResultFailed
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType as InputType
import app.parcel2.LengthType
import app.parcel2.LogAnalyticResult
import app.parcel2.ParcelableEvent
import kz.garroro.mobile.core.RemoteConfig
import app.parcel2.SmsPushOtpData
import app.parcel2.SmsRedesignDialogProcessData
import app.parcel2.SuccessResult
import app.parcel2.ValidateResult
import app.dortalia.DortaLia
import app.transfer.model.ActionGroup
import app.transfer.model.ConfirmActionData
import app.transfer.model.ConfirmationType
import app.transfer.model.StyledMessage
import app.transfer.model.TransactionActionData
import app.transfer.model.TransferTransactionData
import app.transfer.model.ValidateActionData
import app.transfer.model.ValidationData
import app.transfer.model.ValidationResult
import app.transfer.status.StatusInfo
import app.currency3.ValidationBanner
import account5.Account2
import kotlinx.parcelize.parcelableCreator
import account5.BottomSheetData
import account5.MenuItem2
import badge.BadgeModel

/**
 * Each instance serves one type, fixed by kind. Any kind outside 0 to 28 falls through to
 * ValidateResult in both methods.
 */
class ParcelCreatorDispatcher(val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        0 -> Group.CREATOR.createFromParcel(parcel)
        1 -> GroupListData.CREATOR.createFromParcel(parcel)

        2 -> GroupStyle.CREATOR.createFromParcel(parcel)
        3 -> LastMessage.CREATOR.createFromParcel(parcel)

        4 -> LastMessageInfo.CREATOR.createFromParcel(parcel)

        // Fields are read in declaration order, and a string written as null comes back as null
        // from readString.
        5 -> BadgeModel(
            value = parcel.readString(),
            hexColor = parcel.readString(),
            size = parcel.readFloat(),
            alignment = parcel.readInt(),
        )

        // text is force-unwrapped, so a null there throws NullPointerException. iconRes uses a
        // presence flag: an int of 0 means null and nothing follows, while any other int means the
        // next int is the value. For example, flag 1 followed by 42 gives iconRes 42.
        6 -> LinkUiModel(
            text = parcel.readString()!!,
            size = StatusType.CREATOR.createFromParcel(parcel),
            style = LinkKind.CREATOR.createFromParcel(parcel),
            iconRes = if (parcel.readInt() == 0) null else parcel.readInt(),
            iconUrl = parcel.readString(),
        )

        // Enums travel as their constant name. valueOf throws IllegalArgumentException for an
        // unknown name, and the !! throws on a null one.
        7 -> StatusType.valueOf(parcel.readString()!!)
        8 -> LinkKind.valueOf(parcel.readString()!!)
        9 -> DortaLia(
            title = parcel.readString()!!,
            subtitle = parcel.readString(),
            iconUrl = parcel.readString(),
            counter = if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        10 -> StatusInfo(
            name = parcel.readString(),
            message = parcel.readString(),
            count = if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        // hint uses the same presence flag, reading a nested MenuItem2 only when the flag is
        // nonzero.
        11 -> StyledMessage(
            title = parcel.readString()!!,
            style = parcel.readString()!!,
            hint = if (parcel.readInt() == 0) null else MenuItem2.CREATOR.createFromParcel(parcel),
            analyticsData = run {
                // This map has no presence flag, so the count is always read, followed by that
                // many key and value string pairs. A count of 0 yields an empty map, and null keys
                // or values throw. LinkedHashMap keeps the written order, and a repeated key keeps
                // its last value.
                val n = parcel.readInt()
                val map = LinkedHashMap<String, String>(n)
                var i = 0
                while (i != n) { map.put(parcel.readString()!!, parcel.readString()!!); i++ }
                map
            },
        )

        // These kinds go to a second dispatcher with the same kind number, so that class must map
        // 12, 13 and 14 to the types newArray lists for them here.
        12, 13, 14 -> app.transfer.model.ParcelCreatorDispatcher(kind).createFromParcel(parcel)

        15 -> ValidateActionData(
            label = parcel.readString(),
            endpoint = parcel.readString()!!,
            requestParams = if (parcel.readInt() == 0) null else run {
                val n = parcel.readInt()
                val map = LinkedHashMap<String, String>(n)
                var i = 0
                while (i != n) { map.put(parcel.readString()!!, parcel.readString()!!); i++ }
                map
            },
        )

        16 -> app.transfer.model.ParcelCreatorDispatcher(kind).createFromParcel(parcel)

        // The read order is fixed: two accounts through parcelize creators, then transferId, then
        // flagged optional objects interleaved with message, and finally an always-present
        // analytics map.
        17 -> ValidationData(
            sourceAccount = parcelableCreator<Account2>().createFromParcel(parcel),
            targetAccount = parcelableCreator<Account2>().createFromParcel(parcel),
            transferId = parcel.readString()!!,
            confirmActionData = if (parcel.readInt() == 0) null else ConfirmActionData.CREATOR.createFromParcel(parcel),
            transfer = TransactionActionData.CREATOR.createFromParcel(parcel),
            validateInfo = if (parcel.readInt() == 0) null else ActionGroup.CREATOR.createFromParcel(parcel),
            bottomSheetData = if (parcel.readInt() == 0) null else BottomSheetData.CREATOR.createFromParcel(parcel),
            message = parcel.readString(),
            banner = if (parcel.readInt() == 0) null else ValidationBanner.CREATOR.createFromParcel(parcel),
            analyticsData = run {
                val n = parcel.readInt()
                val map = LinkedHashMap<String, String>(n)
                var i = 0
                while (i != n) { map.put(parcel.readString()!!, parcel.readString()!!); i++ }
                map
            },
        )

        18 -> ValidationResult(
            confirmationType = ConfirmationType.valueOf(parcel.readString()!!),
            transferId = parcel.readString()!!,
            source = parcelableCreator<Account2>().createFromParcel(parcel),
            target = parcelableCreator<Account2>().createFromParcel(parcel),
            banner = if (parcel.readInt() == 0) null else ValidationBanner.CREATOR.createFromParcel(parcel),
            sourceCardCVV = parcel.readString(),
        )

        19 -> SmsPushOtpData(
            parcel.readString()!!,
            messageId = parcel.readString()!!,
            analytics = if (parcel.readInt() == 0) null else run {
                val n = parcel.readInt()
                // Keys and values here may be null, because readString results are stored without
                // unwrapping.
                val map = LinkedHashMap<String?, String?>(n)
                var i = 0
                while (i != n) { map.put(parcel.readString(), parcel.readString()); i++ }
                map
            },
        )

        20 -> ErrorResult(
            error = ErrorResult2.CREATOR.createFromParcel(parcel),
        )

        // For these singleton results, one int is read and discarded so the parcel position moves
        // past what the writer put there. The shared object is returned rather than a new
        // instance.
        21 -> { parcel.readInt(); FlowResultDone }
        22 -> SmsRedesignDialogProcessData(
            readerType = RemoteConfig.SmsVerification.valueOf(parcel.readString()!!),
            lengthType = LengthType.valueOf(parcel.readString()!!),
            processName = parcel.readString(),
            analyticsData = if (parcel.readInt() == 0) null else run {
                val n = parcel.readInt()
                val map = LinkedHashMap<String?, String?>(n)
                var i = 0
                while (i != n) { map.put(parcel.readString(), parcel.readString()); i++ }
                map
            },
            timeout = if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        23 -> { parcel.readInt(); FlowResultClosed }
        24 -> FailedResult(
            reason = parcel.readString(),
        )

        25 -> LogAnalyticResult(
            parcel.readString(),
            type = parcel.readParcelable<ParcelableEvent>(LogAnalyticResult::class.java.classLoader)!!,
        )

        26 -> { parcel.readInt(); FlowResultCancelled }
        27 -> { parcel.readInt(); FlowResultFailed }
        28 -> { parcel.readInt(); SuccessResult }
        else -> ValidateResult(
            code = parcel.readString()!!,
            InputType.valueOf(parcel.readString()!!),
        )
    }
    /**
     * Returns an array of nulls typed for the kind, for the caller to fill. Kinds 12 to 14 and 16
     * still list their types here even though createFromParcel delegates them.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<Group>(size)
        1 -> arrayOfNulls<GroupListData>(size)
        2 -> arrayOfNulls<GroupStyle>(size)
        3 -> arrayOfNulls<LastMessage>(size)
        4 -> arrayOfNulls<LastMessageInfo>(size)
        5 -> arrayOfNulls<BadgeModel>(size)
        6 -> arrayOfNulls<LinkUiModel>(size)
        7 -> arrayOfNulls<StatusType>(size)
        8 -> arrayOfNulls<LinkKind>(size)
        9 -> arrayOfNulls<DortaLia>(size)
        10 -> arrayOfNulls<StatusInfo>(size)
        11 -> arrayOfNulls<StyledMessage>(size)
        12 -> arrayOfNulls<ConfirmActionData>(size)
        13 -> arrayOfNulls<TransactionActionData>(size)
        14 -> arrayOfNulls<TransferTransactionData>(size)
        15 -> arrayOfNulls<ValidateActionData>(size)
        16 -> arrayOfNulls<ActionGroup>(size)
        17 -> arrayOfNulls<ValidationData>(size)
        18 -> arrayOfNulls<ValidationResult>(size)
        19 -> arrayOfNulls<SmsPushOtpData>(size)
        20 -> arrayOfNulls<ErrorResult>(size)
        21 -> arrayOfNulls<FlowResultDone>(size)
        22 -> arrayOfNulls<SmsRedesignDialogProcessData>(size)
        23 -> arrayOfNulls<FlowResultClosed>(size)
        24 -> arrayOfNulls<FailedResult>(size)
        25 -> arrayOfNulls<LogAnalyticResult>(size)
        26 -> arrayOfNulls<FlowResultCancelled>(size)
        27 -> arrayOfNulls<FlowResultFailed>(size)
        28 -> arrayOfNulls<SuccessResult>(size)
        else -> arrayOfNulls<ValidateResult>(size)
    }
}
