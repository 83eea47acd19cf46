package app.group

import android.os.Parcel
import android.os.Parcelable
import app.chat.action.ChatType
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
import app.parcel2.InputType
import app.parcel2.LengthType
import app.parcel2.LogAnalyticResult
import app.parcel2.ParcelableEvent
import app.parcel2.ProcessConfig
import app.parcel2.SmsPushOtpData
import app.parcel2.SmsRedesignDialogProcessData
import app.parcel2.SuccessResult
import app.parcel2.ValidateResult
import app.dortalia.DortaLia
import app.transfer.EcomInfo
import app.transfer.AppReview
import app.transfer.ThankYouPageButtonModel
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
import app.message3.Attachment2
import app.message3.Category
import app.message3.SenderData
import app.currency3.ValidationBanner
import account5.Account2
import kotlinx.parcelize.parcelableCreator
import account5.ActionItem
import account5.BottomSheetData
import account5.MenuItem2
import badge.BadgeModel
import domestic.transfer.model.ActionStatus
import helpers.Strings

/**
 * One Parcelable.Creator serves many types: kind picks the type, so every CREATOR built from this
 * class must pass the kind its type expects. The read order in each branch must match the order
 * that type's writeToParcel writes, field for field, because a Parcel has no field names and one
 * misplaced read shifts every later value.
 */
class ParcelCreatorDispatcher(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * A leading int of 0 marks a null nullable field; any other value means the payload follows. A
     * nullable Long therefore costs two reads, the flag and then the value, and skipping the flag
     * read would take the flag for the value.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        0 -> Group2(
            id = parcel.readString(),
            groupType = ChatType.valueOf(parcel.readString()!!),
            title = parcel.readString(),
            eUiValue = parcel.readString(),
            unreadCount = parcel.readInt(),
            lastMsgCreatedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
            lastMsgUpdatedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
            lastMsgDeletedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
            targetLastReadMsg = if (parcel.readInt() == 0) null else LastMessage.CREATOR.createFromParcel(parcel),
            timeString = parcel.readString(),
            translatedDetails = parcel.readString(),
            groupStyle = if (parcel.readInt() == 0) null else GroupStyle.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            translatedDetailsHubTypeString = parcel.readString(),
            isArchived = parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else run {
                // The element count comes first and also sizes the map. A count of 0 leaves the
                // loop body unrun and gives an empty map, which differs from the null given when
                // the flag before it is 0.
                val n = parcel.readInt()
                val map = LinkedHashMap<String, Any?>(n)
                var i = 0
                // each step reads one key and its value into the map and returns the next index
                while (i != n) { map.put(parcel.readString(), parcel.readString()); i++ }
                // LinkedHashMap keeps the keys in the order they were read, so iterating the map
                // later sees them in the order they were written.
                map
            },
            isHidden = parcel.readInt() != 0,
            parcel.readInt() != 0,
            selected = parcel.readString(),
            chatQuery = ChatQuery.valueOf(parcel.readString()!!),
        )

        // The list is read in place, so its count and elements must sit exactly where the writer
        // put them, before the plain String and boolean that follow.
        1 -> GroupListData(
            groupItemList = run {
                // Each loop step reads one element, adds it and returns the next index. The loop
                // stops only when the index equals n exactly, so it relies on each step adding
                // one.
                val n = parcel.readInt()
                java.util.ArrayList<Group2>(n).apply {
                    var i = 0
                    // each step reads one element into the list and returns the next index
                    while (i != n) { this.add(Group2.CREATOR.createFromParcel(parcel)); i++ }
                }
            },
            parcel.readString(),
            parcel.readInt() != 0,
            transar = if (parcel.readInt() == 0) null else Group2.CREATOR.createFromParcel(parcel),
            chatQuery = ChatQuery.valueOf(parcel.readString()!!),
            parcel.readString(),
        )

        2 -> GroupStyle(
            darkTintColor = parcel.readString(),
            lightTintColor = parcel.readString(),
        )

        // The two unnamed longs are positional arguments read in constructor order. Swapping the
        // two writes in writeToParcel would silently swap their values, since both have the same
        // type.
        3 -> LastMessage(
            groupId = parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            msgHubType = if (parcel.readInt() == 0) null else Category.valueOf(parcel.readString()!!),
            deliveryStatus = if (parcel.readInt() == 0) null else delivery.Sender.valueOf(parcel.readString()!!),
            messageText = parcel.readString(),
            info = if (parcel.readInt() == 0) null else LastMessageInfo.CREATOR.createFromParcel(parcel),
            messageType = MessageType.valueOf(parcel.readString()!!),
            senderData = parcel.readParcelable<SenderData>(LastMessage::class.java.classLoader),
            attachment = parcel.readParcelable<Attachment2>(LastMessage::class.java.classLoader),
        )

        4 -> LastMessageInfo(
            groupId = parcel.readString(),
        )

        5 -> BadgeModel(
            value = parcel.readString(),
            hexColor = parcel.readString(),
            size = parcel.readFloat(),
            alignment = parcel.readInt(),
        )

        // status and linkKind are read through their CREATORs with no null flag, so the writer
        // must always write them. kind 7 and kind 8 below read them as one enum name String each.
        6 -> LinkUiModel(
            title = parcel.readString(),
            status = StatusType.CREATOR.createFromParcel(parcel),
            linkKind = LinkKind.CREATOR.createFromParcel(parcel),
            destinationRes = if (parcel.readInt() == 0) null else parcel.readInt(),
            logoImageUrl = parcel.readString(),
        )

        // Enum branches read the constant name as a String. valueOf throws
        // IllegalArgumentException for an unknown name, and the !! throws on a null String, so a
        // renamed constant breaks reading of data written before the rename.
        7 -> StatusType.valueOf(parcel.readString()!!)
        8 -> LinkKind.valueOf(parcel.readString()!!)
        9 -> DortaLia(
            primary = parcel.readString(),
            secondary = parcel.readString(),
            trailing = parcel.readString(),
            code = if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        10 -> StatusInfo(
            iconUrl = parcel.readString(),
            message = parcel.readString(),
            color = if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        // extras here has no null flag, unlike TransactionActionData.extras, so the writer must
        // always write a count, even 0, for an empty map.
        11 -> StyledMessage(
            message = parcel.readString(),
            actionLink = parcel.readString(),
            link = if (parcel.readInt() == 0) null else MenuItem2.CREATOR.createFromParcel(parcel),
            extras = run {
                val n = parcel.readInt()
                val map = LinkedHashMap<String, Any?>(n)
                var i = 0
                while (i != n) { map.put(parcel.readString(), parcel.readString()); i++ }
                map
            },
        )

        12 -> ConfirmActionData(
            type = parcel.readString(),
            returnUrl = parcel.readString(),
        )

        13 -> TransactionActionData(
            iconUrl = parcel.readString(),
            text = parcel.readString(),
            extras = if (parcel.readInt() == 0) null else run {
                val n = parcel.readInt()
                val map = LinkedHashMap<String, Any?>(n)
                var i = 0
                while (i != n) { map.put(parcel.readString(), parcel.readString()); i++ }
                map
            },
        )

        // lastSteps holds TransferTransactionData inside TransferTransactionData, so this branch
        // is re-entered for each nested step until a step with an empty lastSteps ends it.
        14 -> TransferTransactionData(
            status = ActionStatus.valueOf(parcel.readString()!!),
            message = parcel.readString(),
            ecomInfo = if (parcel.readInt() == 0) null else EcomInfo.CREATOR.createFromParcel(parcel),
            appReview = if (parcel.readInt() == 0) null else AppReview.CREATOR.createFromParcel(parcel),
            lastSteps = run {
                val n = parcel.readInt()
                java.util.ArrayList<TransferTransactionData>(n).apply {
                    var i = 0
                    while (i != n) i = Strings.readInto(TransferTransactionData::class.java, parcel, this, i, 1)
                }
            },
            footer = if (parcel.readInt() == 0) null else ThankYouPageButtonModel.CREATOR.createFromParcel(parcel),
            termsUrl = parcel.readString(),
            extras = run {
                val n = parcel.readInt()
                val map = LinkedHashMap<String, Any?>(n)
                var i = 0
                while (i != n) { map.put(parcel.readString(), parcel.readString()); i++ }
                map
            },
        )

        15 -> ValidateActionData(
            iconUrl = parcel.readString(),
            text = parcel.readString(),
            extras = if (parcel.readInt() == 0) null else run {
                val n = parcel.readInt()
                val map = LinkedHashMap<String, Any?>(n)
                var i = 0
                while (i != n) { map.put(parcel.readString(), parcel.readString()); i++ }
                map
            },
        )

        16 -> ActionGroup(
            title = parcel.readString(),
            iconUrl = parcel.readString(),
            items = run {
                val n = parcel.readInt()
                java.util.ArrayList<ActionItem>(n).apply {
                    var i = 0
                    while (i != n) { this.add(ActionItem.CREATOR.createFromParcel(parcel)); i++ }
                }
            },
        )

        // Both accounts and transactionAction are read with no null flag, while the other objects
        // have one. The writer's choice of flag must match this field for field.
        17 -> ValidationData(
            sourceAccount = parcelableCreator<Account2>().createFromParcel(parcel),
            destinationAccount = parcelableCreator<Account2>().createFromParcel(parcel),
            description = parcel.readString(),
            confirmAction = if (parcel.readInt() == 0) null else ConfirmActionData.CREATOR.createFromParcel(parcel),
            transactionAction = TransactionActionData.CREATOR.createFromParcel(parcel),
            sharingAction = if (parcel.readInt() == 0) null else ActionGroup.CREATOR.createFromParcel(parcel),
            hintInfo = if (parcel.readInt() == 0) null else BottomSheetData.CREATOR.createFromParcel(parcel),
            finalAction = parcel.readString(),
            validationBanner = if (parcel.readInt() == 0) null else ValidationBanner.CREATOR.createFromParcel(parcel),
            extras = run {
                val n = parcel.readInt()
                val map = LinkedHashMap<String, Any?>(n)
                var i = 0
                while (i != n) { map.put(parcel.readString(), parcel.readString()); i++ }
                map
            },
        )

        18 -> ValidationResult(
            level = ConfirmationType.valueOf(parcel.readString()!!),
            title = parcel.readString(),
            sourceAccount = parcelableCreator<Account2>().createFromParcel(parcel),
            destinationAccount = parcelableCreator<Account2>().createFromParcel(parcel),
            description = if (parcel.readInt() == 0) null else ValidationBanner.CREATOR.createFromParcel(parcel),
            bottomSheetText = parcel.readString(),
        )

        19 -> SmsPushOtpData(
            parcel.readString(),
            transferType = parcel.readString(),
            extras = if (parcel.readInt() == 0) null else run {
                val n = parcel.readInt()
                val map = LinkedHashMap<String, Any?>(n)
                var i = 0
                while (i != n) { map.put(parcel.readString(), parcel.readString()); i++ }
                map
            },
        )

        20 -> ErrorResult(
            errorModel = ErrorResult2.CREATOR.createFromParcel(parcel),
        )

        // Singleton results still read one int, so the parcel position stays in step with a writer
        // that writes one int for them. Dropping this read would leave that int in the stream for
        // the next reader.
        21 -> { parcel.readInt(); FlowResultDone }
        22 -> SmsRedesignDialogProcessData(
            androidBackward = ProcessConfig.valueOf(parcel.readString()!!),
            addPlayServicesDialog = LengthType.valueOf(parcel.readString()!!),
            featureFlag = parcel.readString(),
            smsReaderAvailabilityListener = if (parcel.readInt() == 0) null else run {
                val n = parcel.readInt()
                val map = LinkedHashMap<String, Any?>(n)
                var i = 0
                while (i != n) { map.put(parcel.readString(), parcel.readString()); i++ }
                map
            },
            googleServiceResolutionSend = if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        23 -> { parcel.readInt(); FlowResultClosed }
        24 -> FailedResult(
            reason = parcel.readString(),
        )

        25 -> LogAnalyticResult(
            parcel.readString(),
            event = parcel.readParcelable<ParcelableEvent>(LogAnalyticResult::class.java.classLoader),
        )

        26 -> { parcel.readInt(); FlowResultCancelled }
        27 -> { parcel.readInt(); FlowResultFailed }
        28 -> { parcel.readInt(); SuccessResult }
        else -> ValidateResult(
            reason = parcel.readString(),
            InputType.valueOf(parcel.readString()!!),
        )
    }
    /**
     * newArray must use the same kind-to-type mapping as createFromParcel, so that typed arrays
     * from createTypedArray hold the type this creator builds. Adding a kind means adding a branch
     * to both when blocks.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<Group2>(size)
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
