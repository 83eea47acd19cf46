/*
 * Rebuilds parcelled objects of many unrelated classes from one creator type, choosing the class
 * by the classId fixed at construction. Companion CREATORs wrap an instance with a fixed id;
 * PdfFlow, for example, uses 1. Each createFromParcel branch must read fields in exactly the order
 * the matching writeToParcel wrote them, and newArray must return arrays typed for the same id.
 * Ids 0 to 28 are handled explicitly, and any other id falls through to VerificationFlow. Required
 * values that arrive null throw, while nullable ones pass through as null.
 */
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
import transfers.ui.AccountSelectArgs2
import transfers.ui.TransferArgs
import ui.contextmenu.ContextMenuItemData
import ui.contextmenu.ContextMenuType
import ui.file.FileButtonState
import ui.file.PlainFileUiModel
import ui.productcard.ProductCardUiModel
import app.filter.DisplaySettings
import wheelpicker.model.Column
import wheelpicker.model.WheelPickerUiModel
import java.math.BigDecimal
import kotlinx.parcelize.parcelableCreator

/**
 * The classId is the only state and never changes, so one instance always produces a single class.
 */
class ParcelCreator(
    val classId: Int,
) : Parcelable.Creator<Any?> {
    override fun createFromParcel(parcel: Parcel): Any? =
        when (classId) {
            // ReceiptFlow reads three required strings and then an int flag.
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

            // PdfFlow reads three strings, and all of them are required.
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

            // ActivityFlow allows a null url, so the first string is read without a null check.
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

            // The ProcessData parcelable comes first and is read with its own class loader,
            // followed by two strings and an isRepay flag with the same -1 null marker as
            // ReceiptFlow's isOnTop.
            3 -> {
                MiniAppPaymentFlow(
                    processData =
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
                    isRepay =
                        parcel
                            .readInt()
                            .takeIf { it != -1 }
                            ?.let { it == 1 }
                            ?: throw IllegalStateException(
                                "Expected Int, not null"
                            ),
                )
            }

            // TicketPaymentAuthParams reads three required strings.
            4 -> {
                TicketPaymentAuthParams(
                    ticketUrl =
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

            // The enum is restored from its name. A null name throws NullPointerException, and an
            // unknown name makes valueOf throw IllegalArgumentException.
            5 -> AccountKind.valueOf(parcel.readString()!!)
            // A null account list becomes an empty list, but a missing AccountKind throws.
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
            // This branch matches branch 6 but reads a required title string before the accounts.
            7 ->
                AccountSelectArgs2(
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
            // Parcelize-generated creators handle this class and ids 15 to 27, so their field
            // order is defined by those classes.
            8 -> parcelableCreator<TransferArgs>().createFromParcel(parcel)
            // The classId is forwarded unchanged, so the wheelpicker creator must use the same
            // numbers. According to newArray, 9 builds Column and 10 builds WheelPickerUiModel.
            9, 10 -> wheelpicker.model.ParcelCreator(classId).createFromParcel(parcel)
            // Only title and price are required. The other strings may be null, and badges is read
            // as a string list.
            11 ->
                ProductCardUiModel(
                    imageUrl = parcel.readString(),
                    title = parcel.readString()!!,
                    subtitle = parcel.readString(),
                    price = parcel.readString()!!,
                    launchUrl = parcel.readString(),
                    label = parcel.readString(),
                    period = parcel.readString(),
                    badges = parcel.createStringArrayList(),
                )
            // The menu type is restored from its enum name and the text may be null.
            12 ->
                ContextMenuItemData(
                    type = ContextMenuType.valueOf(parcel.readString()!!),
                    text = parcel.readString(),
                )
            // The FileButtonState is read inline through its CREATOR, with no null marker, between
            // the size and the content description.
            13 ->
                PlainFileUiModel(
                    name = parcel.readString()!!,
                    size = parcel.readString()!!,
                    fileButtonState = FileButtonState.CREATOR.createFromParcel(parcel),
                    fileButtonContentDescription = parcel.readString()!!,
                )
            // This branch uses the same name-based enum decoding as ids 5 and 12.
            14 -> FileButtonState.valueOf(parcel.readString()!!)
            15 -> parcelableCreator<CancelInfo>().createFromParcel(parcel)
            16 -> parcelableCreator<CancelTransfer>().createFromParcel(parcel)
            17 -> parcelableCreator<DetailItem>().createFromParcel(parcel)
            18 -> parcelableCreator<Reference2>().createFromParcel(parcel)
            19 -> parcelableCreator<TransferTitle>().createFromParcel(parcel)
            20 -> parcelableCreator<RepeatInfo>().createFromParcel(parcel)
            21 -> parcelableCreator<RepeatTransfer>().createFromParcel(parcel)
            22 -> parcelableCreator<ShareInfo>().createFromParcel(parcel)
            23 -> parcelableCreator<ShareTransfer>().createFromParcel(parcel)
            24 -> parcelableCreator<StatusLabel>().createFromParcel(parcel)
            25 -> parcelableCreator<SubscriptionInfo>().createFromParcel(parcel)
            26 -> parcelableCreator<SubscriptionTransfer>().createFromParcel(parcel)
            27 -> parcelableCreator<TransferReceiptData>().createFromParcel(parcel)
            // After the two required strings, three nullable values follow: a string and two
            // parcelables, each read with its class's loader.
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
                    sessionKey = parcel.readString(),
                    config = DisplaySettings.CREATOR.createFromParcel(parcel),
                    steps =
                        parcel.readInt().let { size ->
                            ArrayList<Journey>(size).apply {
                                repeat(size) {
                                    add(Journey.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                    hardSteps =
                        parcel.readInt().let { size ->
                            ArrayList<Journey>(size).apply {
                                repeat(size) {
                                    add(Journey.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                    required = parcel.readInt() != 0,
                    username = parcel.readString()!!,
                    agreementUrl = parcel.readString()!!,
                )
        }

    /**
     * Each branch creates an array whose runtime element type is the class for that id. A caller
     * casting the result to that class's array type, such as Array<PdfFlow>, therefore succeeds,
     * and the cast to Array<Any?> holds because JVM arrays are covariant.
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
            7 -> arrayOfNulls<AccountSelectArgs2>(size)
            8 -> arrayOfNulls<TransferArgs>(size)
            // Ids 9 and 10 are built by the wheelpicker creator in createFromParcel, but their
            // arrays are made here.
            9 -> arrayOfNulls<Column>(size)
            10 -> arrayOfNulls<WheelPickerUiModel>(size)
            11 -> arrayOfNulls<ProductCardUiModel>(size)
            12 -> arrayOfNulls<ContextMenuItemData>(size)
            13 -> arrayOfNulls<PlainFileUiModel>(size)
            14 -> arrayOfNulls<FileButtonState>(size)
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
