package app.flow.callbacks

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.form2.ProcessData
import app.obnolio.navigation.MainTransfersNavigation
import app.model16.BankAccount
import app.model4.Experiment
import app.scenario.model.Journey
import app.transfer.model3.TransactionData
import app.transfers.requests.EmptyParcelValue
import com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2
import photo.VerificationFlow
import transfer.action.CancelInfo
import transfer.action.CancelTransfer
import transfer.action.DetailItem
import transfer.action.Reference2
import transfer.action.RepeatInfo
import transfer.action.RepeatTransfer
import transfer.action.ShareInfo
import transfer.action.ShareTransfer
import transfer.action.StatusLabel
import transfer.action.SubscriptionInfo
import transfer.action.SubscriptionTransfer
import transfer.action.TransferReceiptData
import transfer.action.TransferTitle
import transfers.ui.AccountKind
import transfers.ui.AccountSelectArgs
import transfers.ui.AccountSelectWithTitleArgs
import transfers.ui.TransferArgs
import ui.contextmenu.ContextMenuItemData
import ui.contextmenu.ContextMenuItemType
import ui.file.FileAction
import ui.file.PlainFileUiModel
import ui.productcard.ProductCardUiModel
import verification.PageType
import wheelpicker.model.Column
import wheelpicker.model.WheelPickerUiModel
import java.math.BigDecimal

/**
 * One shared Parcelable.Creator serves every type listed in createFromParcel; classId picks the
 * type, so each CREATOR must pass the id whose branch matches its own writeToParcel order.
 */
class ParcelCreator(
    val classId: Int,
) : Parcelable.Creator<Any?> {
    /**
     * Each branch reads fields in exactly the order the matching writeToParcel wrote them;
     * reordering either side shifts every later read onto the wrong field.
     */
    override fun createFromParcel(parcel: Parcel): Any? =
        when (classId) {
            // Booleans are stored as an int, 1 for true and 0 for false; -1 is treated as a
            // missing value and throws instead of decoding to false.
            0 -> {
                ReceiptFlow(
                    receiptUrl =
                        parcel.readString()
                            ?: throw IllegalStateException(
                                "Expected String, got null"
                            ),
                    miniAppName =
                        parcel.readString()
                            ?: throw IllegalStateException(
                                "Expected String, got null"
                            ),
                    targetName =
                        parcel.readString()
                            ?: throw IllegalStateException(
                                "Expected String, got null"
                            ),
                    isOnTop =
                        parcel
                            .readInt()
                            .takeIf { it != -1 }
                            ?.let { it == 1 }
                            ?: throw IllegalStateException(
                                "Expected Int, not null"
                            ),
                )
            }

            // All three strings are required here; a null written by PdfFlow fails on read with
            // IllegalStateException.
            1 -> {
                PdfFlow(
                    url =
                        parcel.readString()
                            ?: throw IllegalStateException(
                                "Expected String, got null"
                            ),
                    miniAppName =
                        parcel.readString()
                            ?: throw IllegalStateException(
                                "Expected String, got null"
                            ),
                    targetName =
                        parcel.readString()
                            ?: throw IllegalStateException(
                                "Expected String, got null"
                            ),
                )
            }

            // url may be null, unlike miniAppName and targetName, which must be present.
            2 -> {
                ActivityFlow(
                    url = parcel.readString(),
                    miniAppName =
                        parcel.readString()
                            ?: throw IllegalStateException(
                                "Expected String, got null"
                            ),
                    targetName =
                        parcel.readString()
                            ?: throw IllegalStateException(
                                "Expected String, got null"
                            ),
                )
            }

            // ProcessData is read with its own class loader so the nested Parcelable can be found;
            // a null payload throws rather than building a flow with no data.
            3 -> {
                MiniAppPaymentFlow(
                    data =
                        parcel
                            .readParcelable<ProcessData>(
                                ProcessData::class
                                    .java
                                    .classLoader
                            )
                            ?: throw Exception(
                                "Expected " +
                                    ProcessData::class
                                        .java
                                        .simpleName +
                                    ", got null"
                            ),
                    miniAppName =
                        parcel.readString()
                            ?: throw IllegalStateException(
                                "Expected String, got null"
                            ),
                    targetName =
                        parcel.readString()
                            ?: throw IllegalStateException(
                                "Expected String, got null"
                            ),
                    failOnCancel =
                        parcel
                            .readInt()
                            .takeIf { it != -1 }
                            ?.let { it == 1 }
                            ?: throw IllegalStateException(
                                "Expected Int, not null"
                            ),
                )
            }

            // Same layout as branch 1: three required strings in the order url, miniAppName,
            // targetName.
            4 -> {
                TicketPaymentAuthParams(
                    url =
                        parcel.readString()
                            ?: throw IllegalStateException(
                                "Expected String, got null"
                            ),
                    miniAppName =
                        parcel.readString()
                            ?: throw IllegalStateException(
                                "Expected String, got null"
                            ),
                    targetName =
                        parcel.readString()
                            ?: throw IllegalStateException(
                                "Expected String, got null"
                            ),
                )
            }

            // Enums travel as their constant name; a null or unknown name throws here.
            5 -> AccountKind.valueOf(parcel.readString()!!)
            // A null account list becomes an empty list, but a null account kind throws.
            6 ->
                AccountSelectArgs(
                    accounts =
                        parcel.createTypedArrayList(BankAccount.CREATOR)
                            ?: arrayListOf(),
                    accountType =
                        parcel.readParcelable<AccountKind>(
                            AccountKind::class.java.classLoader
                        )
                            ?: throw Exception(
                                "Expected " +
                                    AccountKind::class.java.simpleName +
                                    ", got null"
                            ),
                )
            // Same as branch 6, with the title string read first.
            7 ->
                AccountSelectWithTitleArgs(
                    title =
                        parcel.readString()
                            ?: throw IllegalStateException(
                                "Expected String, got null"
                            ),
                    accounts =
                        parcel.createTypedArrayList(BankAccount.CREATOR)
                            ?: arrayListOf(),
                    accountType =
                        parcel.readParcelable<AccountKind>(
                            AccountKind::class.java.classLoader
                        )
                            ?: throw Exception(
                                "Expected " +
                                    AccountKind::class.java.simpleName +
                                    ", got null"
                            ),
                )
            // TransactionData is read inline through its CREATOR, with no null marker, so it must
            // have been written the same way.
            8 ->
                TransferArgs(
                    transactionData = TransactionData.CREATOR.createFromParcel(parcel),
                    transferId = parcel.readString(),
                )
            9 ->
                Column(
                    items = parcel.createStringArrayList(),
                    selectedIndex = parcel.readInt(),
                )
            // The list is written as a count followed by that many inline Column records; a count
            // of 0 gives an empty list.
            10 ->
                WheelPickerUiModel(
                    columns =
                        parcel.readInt().let { size ->
                            ArrayList<Column>(size).apply {
                                repeat(size) {
                                    add(Column.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                )
            11 ->
                ProductCardUiModel(
                    iconLink = parcel.readString(),
                    title = parcel.readString(),
                    subtitle = parcel.readString(),
                    badge = parcel.readString(),
                    buttonText = parcel.readString(),
                    deepLink = parcel.readString(),
                    tintColor = parcel.readString(),
                    info = parcel.createStringArrayList(),
                )
            // The enum name comes first and must be non-null; only title may be null.
            12 ->
                ContextMenuItemData(
                    type = ContextMenuItemType.valueOf(parcel.readString()!!),
                    title = parcel.readString(),
                )
            // buttonAction sits between fileSize and buttonContentDescription in the stream, so
            // the order matters.
            13 ->
                PlainFileUiModel(
                    fileName = parcel.readString(),
                    fileSize = parcel.readString(),
                    buttonAction = FileAction.CREATOR.createFromParcel(parcel),
                    buttonContentDescription = parcel.readString(),
                )
            14 -> FileAction.valueOf(parcel.readString()!!)
            15 ->
                CancelInfo(
                    cancelActionLabel = parcel.readString(),
                    cancelEndpoint = parcel.readString(),
                )
            16 -> CancelTransfer(CancelInfo.CREATOR.createFromParcel(parcel))
            17 ->
                DetailItem(
                    label = parcel.readString(),
                    swiftFile = parcel.readString(),
                    isLabelBold = parcel.readInt() != 0,
                )
            18 -> Reference2(parcel.readString())
            19 ->
                TransferTitle(
                    title = parcel.readString(),
                    shareTitle = parcel.readString(),
                    shareText = parcel.readString(),
                    shareUrl = parcel.readString(),
                    shareSendTitle = parcel.readString(),
                )
            20 ->
                RepeatInfo(
                    repeatActionLabel = parcel.readString(),
                    repeatEndpoint = parcel.readString(),
                )
            21 -> RepeatTransfer(RepeatInfo.CREATOR.createFromParcel(parcel))
            22 ->
                ShareInfo(
                    shareActionLabel = parcel.readString()
                )
            23 -> ShareTransfer(ShareInfo.CREATOR.createFromParcel(parcel))
            // isIncoming uses a presence flag: 0 means null, otherwise a second int follows where
            // non-zero means true. A stream with a flag of 1 and value 0 decodes to false.
            24 ->
                StatusLabel(
                    transferValue = parcel.readSerializable() as BigDecimal?,
                    transferCurrency =
                        parcel.readParcelable<Currency>(
                            StatusLabel::class.java.classLoader
                        ),
                    foreignValue = parcel.readSerializable() as BigDecimal?,
                    foreignCurrency =
                        parcel.readParcelable<Currency>(
                            StatusLabel::class.java.classLoader
                        ),
                    statusText = parcel.readString(),
                    statusTextColor = parcel.readString(),
                    statusBackgroundColor = parcel.readString(),
                    isIncoming =
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                )
            25 ->
                SubscriptionInfo(
                    subscribedToLabel = parcel.readString(),
                    unsubscribedFromLabel = parcel.readString(),
                    templateId = parcel.readString(),
                )
            26 -> SubscriptionTransfer(SubscriptionInfo.CREATOR.createFromParcel(parcel))
            // Fields in stream order: four inline values, then a counted list, a presence-flagged
            // TransferTitle, a counted map and a counted list of parcelables.
            27 ->
                TransferReceiptData(
                    title = parcel.readString(),
                    returnUrl = parcel.readString(),
                    serviceName = parcel.readString(),
                    status = StatusLabel.CREATOR.createFromParcel(parcel),
                    phone = parcel.readString(),
                    showDetails =
                        parcel.readInt().let { size ->
                            ArrayList<DetailItem>(size).apply {
                                repeat(size) {
                                    add(DetailItem.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                    shareData =
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            TransferTitle.CREATOR.createFromParcel(parcel)
                        },
                    sFile =
                        parcel.readInt().let { size ->
                            LinkedHashMap<String, Reference2>(size).apply {
                                repeat(size) { index ->
                                    a_2.h(parcel, this, parcel.readString(), index, 1)
                                }
                            }
                        },
                    actions =
                        parcel.readInt().let { size ->
                            ArrayList<Parcelable?>(size).apply {
                                repeat(size) {
                                    add(
                                        parcel.readParcelable<Parcelable>(
                                            TransferReceiptData::class.java.classLoader
                                        )
                                    )
                                }
                            }
                        },
                )
            // type is read before origin, while the constructor takes origin first, so the two
            // values are swapped on the way in.
            28 -> {
                val type =
                    parcel.readString()
                        ?: throw IllegalStateException("Expected String, got null")
                val origin =
                    parcel.readString()
                        ?: throw IllegalStateException("Expected String, got null")
                // The second value read comes first in the constructor
                MainTransfersNavigation(
                    origin,
                    type,
                    parcel.readString(),
                    parcel.readParcelable<EmptyParcelValue>(
                        EmptyParcelValue::class.java.classLoader
                    ),
                    parcel.readParcelable<Experiment>(
                        Experiment::class.java.classLoader
                    ),
                )
            }
            else ->
                VerificationFlow(
                    step = parcel.readString(),
                    currentPage = PageType.CREATOR.createFromParcel(parcel),
                    pages =
                        parcel.readInt().let { size ->
                            ArrayList<Journey>(size).apply {
                                repeat(size) {
                                    add(Journey.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                    optionalPages =
                        parcel.readInt().let { size ->
                            ArrayList<Journey>(size).apply {
                                repeat(size) {
                                    add(Journey.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                    canSkip = parcel.readInt() != 0,
                    sessionId = parcel.readString(),
                    topBarTitle = parcel.readString(),
                )
        }

    /**
     * The cast holds because a typed array is passed back only as Array<Any?> to the framework.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> =
        when (classId) {
            0 -> arrayOfNulls<ReceiptFlow>(size)
            1 -> arrayOfNulls<PdfFlow>(size)
            2 -> arrayOfNulls<ActivityFlow>(size)
            3 -> arrayOfNulls<MiniAppPaymentFlow>(size)
            4 -> arrayOfNulls<TicketPaymentAuthParams>(size)
            5 -> arrayOfNulls<AccountKind>(size)
            6 -> arrayOfNulls<AccountSelectArgs>(size)
            7 -> arrayOfNulls<AccountSelectWithTitleArgs>(size)
            8 -> arrayOfNulls<TransferArgs>(size)
            9 -> arrayOfNulls<Column>(size)
            10 -> arrayOfNulls<WheelPickerUiModel>(size)
            11 -> arrayOfNulls<ProductCardUiModel>(size)
            12 -> arrayOfNulls<ContextMenuItemData>(size)
            13 -> arrayOfNulls<PlainFileUiModel>(size)
            14 -> arrayOfNulls<FileAction>(size)
            15 -> arrayOfNulls<CancelInfo>(size)
            16 -> arrayOfNulls<CancelTransfer>(size)
            17 -> arrayOfNulls<DetailItem>(size)
            18 -> arrayOfNulls<Reference2>(size)
            19 -> arrayOfNulls<TransferTitle>(size)
            20 -> arrayOfNulls<RepeatInfo>(size)
            21 -> arrayOfNulls<RepeatTransfer>(size)
            22 -> arrayOfNulls<ShareInfo>(size)
            23 -> arrayOfNulls<ShareTransfer>(size)
            24 -> arrayOfNulls<StatusLabel>(size)
            25 -> arrayOfNulls<SubscriptionInfo>(size)
            26 -> arrayOfNulls<SubscriptionTransfer>(size)
            27 -> arrayOfNulls<TransferReceiptData>(size)
            28 -> arrayOfNulls<MainTransfersNavigation>(size)
            else -> arrayOfNulls<VerificationFlow>(size)
        } as Array<Any?>
}
