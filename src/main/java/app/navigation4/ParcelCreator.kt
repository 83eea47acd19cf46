package app.navigation4

import kotlinx.parcelize.parcelableCreator
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.international.ui.RecipientUiModel
import app.transfer.alert.MileVelUiModel
import ui.action.Complete
import ui.action.NavigateToTyp
import app.transfer.state.AmountState
import app.transfer.state.AccountState
import app.transfer.state.DataLoad
import app.transfer.state.Empty
import app.model10.Initial
import app.transfer.state.Loading
import app.transfer.state.OwnErrorState
import app.transfer.state.ValidationError as OwnValidationError
import app.transfer.state.SmsButtonState
import app.transfer.state.TransferDetails
import app.transfer.state.ValidationErrorWithAmount
import app.model12.LaunchTransferData
import app.payment.util.AmountUiModel
import app.payment.util.SummaryUiModel
import app.thankyou.model.ThankYouPageDataUiModel
import app.transfer7.TransactionData
import app.ui.inputmodel.MultiInputUiModel
import app.ui.inputmodel.NoInput
import app.ui.inputmodel.ResultFieldUiModel
import app.ui.inputmodel.ResultDropdownUiModel
import app.input.model.BaseInputUiModel
import ui.suggest.model.SuggestUiModel
import app.error2.ErrorInfo
import app.keys2.ParcelHelpers
import attribute.Attribute
import navigation.AccountNavigation
import app.navigation.action.ShowAlertAction as AlertNavigation
import app.navigation.action.ShowBackdropAction as AnalyticsNavigation
import app.navigation.action.ShowTransactionAction as CardNavigation
import navigation.Cancel
import navigation.Dismiss
import app.navigation.action.ShowLocalAlertAction as ErrorNavigation
import app.navigation.action.ShowCountryBackdropAction as PhoneNavigation
import app.navigation.action.ShowBanksBackdropAction as RecipientNavigation
import links.LinkBundle
import links.NavigationParams
import links.TextHolder
import app.ui.model3.PhonePatternUiModel
import java.io.Serializable

/**
 * One creator serves many parcelable types; type picks which class is read, and the read order in
 * each branch must match that class's write order.
 */
public class ParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {
    public override fun createFromParcel(parcel: Parcel): Any =
        when (type) {
            0 -> PublicServicesSearchScreen(
                parcel.readString(),
                parcel.readString()?:throw IllegalStateException("Expected String, got null")
            )
            // Singletons still carry one int in the parcel; it is read and dropped so the read
            // position stays in step with the writer.
            1 -> {
                parcel.readInt()
                Dismiss
            }
            2 -> {
                parcel.readInt()
                Cancel
            }
            3 -> AlertNavigation(
                MileVelUiModel.CREATOR.createFromParcel(
                    parcel
                )
            )
            4 -> AnalyticsNavigation(
                parcel.readParcelable(AnalyticsNavigation::class.java.getClassLoader())
            )
            5 -> {
                // An int of 0 means no selected recipient; any other value means a recipient
                // follows.
                val selected = if (parcel.readInt()==0) null else RecipientUiModel.CREATOR.createFromParcel(
                    parcel
                )
                val count = parcel.readInt()
                val recipients = ArrayList<RecipientUiModel>(count)
                // the helper reads one element into the list and returns the next index
                var i = 0
                while (i != count) {
                    // Loops until the index reaches count, so a count of 0 reads no elements.
                    i = run { recipients.add(RecipientUiModel.CREATOR.createFromParcel(parcel)); i + 1 }
                }
                RecipientNavigation(selected, recipients)
            }
            6 -> CardNavigation(
                parcelableCreator<TransactionData>().createFromParcel(
                    parcel
                ),
                parcel.readString(),
                parcel.readString()
            )
            7 -> {
                val count = parcel.readInt()
                val patterns = ArrayList<PhonePatternUiModel>(count)
                var i = 0
                while (i != count) {
                    i = run { patterns.add(parcelableCreator<PhonePatternUiModel>().createFromParcel(parcel)); i + 1 }
                }
                PhoneNavigation(
                    patterns,
                    if (parcel.readInt()==0) null else parcelableCreator<PhonePatternUiModel>().createFromParcel(
                        parcel
                    )
                )
            }
            8 -> {
                parcel.readInt()
                AccountNavigation
            }
            9 -> ErrorNavigation(
                parcel.readString(),
                if (parcel.readInt()==0)null else parcel.readInt(),
                if (parcel.readInt()==0)null else {
                    val count = parcel.readInt()
                    val values = ArrayList<Serializable?>(count)
                    for (i in 0 until count) {
                        // Elements may be null and are kept as read, so the list length always
                        // equals count.
                        values.add(parcel.readSerializable())
                    }
                    values as List<Int>
                },
                parcel.readParcelable(ErrorNavigation::class.java.getClassLoader()),
                parcel.readInt()!=0
            )
            10 -> {
                // fields are read by id until the end of the object
                val end = ParcelHelpers.validateObjectHeader(parcel)
                var title: String? = null
                var subtitle: String? = null
                // Fields that are not present keep these defaults: null, 0 or 0L.
                var position: Int = 0
                var timestamp: Long = 0L
                var extras: Bundle? = null
                var link: Uri? = null
                while (parcel.dataPosition() < end) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader.toChar()) {
                        '\u0001' -> title = ParcelHelpers.readString(parcel, fieldHeader)
                        '\u0002' -> subtitle = ParcelHelpers.readString(parcel, fieldHeader)
                        '\u0003' -> position = ParcelHelpers.readInt(parcel, fieldHeader)
                        '\u0004' -> timestamp = ParcelHelpers.readLong(parcel, fieldHeader)
                        '\u0005' -> extras = ParcelHelpers.readBundle(parcel, fieldHeader)
                        '\u0006' -> link = ParcelHelpers.readParcelable(parcel, fieldHeader, Uri.CREATOR)
                        else -> ParcelHelpers.skipField(parcel, fieldHeader)
                    }
                }
                // Checks that reading stopped exactly at the end given by the header.
                ParcelHelpers.enforceSizeEnd(parcel, end)
                NavigationParams().apply {
                    this.title = title
                    this.subtitle = subtitle
                    this.position = position
                    this.timestamp = timestamp
                    this.extras = extras
                    this.link = link
                }
            }
            11 -> {
                val end = ParcelHelpers.validateObjectHeader(parcel)
                var next: Uri? = null
                var back: Uri? = null
                var steps: ArrayList<TextHolder>? = null
                while (parcel.dataPosition() < end) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader.toChar()) {
                        '\u0001' -> next = ParcelHelpers.readParcelable(parcel, fieldHeader, Uri.CREATOR)
                        '\u0002' -> back = ParcelHelpers.readParcelable(parcel, fieldHeader, Uri.CREATOR)
                        '\u0003' -> steps = ParcelHelpers.readTypedArrayList(parcel, fieldHeader, TextHolder.CREATOR)
                        else -> ParcelHelpers.skipField(parcel, fieldHeader)
                    }
                }
                ParcelHelpers.enforceSizeEnd(parcel, end)
                LinkBundle(next, back, steps)
            }
            12 -> {
                val end = ParcelHelpers.validateObjectHeader(parcel)
                var text: String? = null
                while (parcel.dataPosition() < end) {
                    val fieldHeader = parcel.readInt()
                    when (fieldHeader.toChar()) {
                        '\u0002' -> text = ParcelHelpers.readString(parcel, fieldHeader)
                        else -> ParcelHelpers.skipField(parcel, fieldHeader)
                    }
                }
                ParcelHelpers.enforceSizeEnd(parcel, end)
                TextHolder(text)
            }
            13 -> Complete(
                parcel.readParcelable(Complete::class.java.getClassLoader())
            )
            14 -> {
                val pageData = parcelableCreator<ThankYouPageDataUiModel>().createFromParcel(
                    parcel
                )
                val count = parcel.readInt()
                val values = LinkedHashMap<String, String>(count)
                // the helper reads the value for the given key into the map and returns the next index
                var i = 0
                while (i != count) {
                    // The key is read before the helper reads its value, so each entry is a key
                    // then a value; LinkedHashMap keeps them in the order read.
                    i = run { values.put(parcel.readString(), parcel.readString()); i + 1 }
                }
                NavigateToTyp(pageData, values)
            }
            15 -> AmountState(
                AmountUiModel.CREATOR.createFromParcel(
                    parcel
                )
            )
            16 -> {
                parcel.readInt()
                Initial
            }
            17 -> ValidationErrorWithAmount(
                ErrorInfo.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt()==0)null else AmountUiModel.CREATOR.createFromParcel(
                    parcel
                )
            )
            18 -> AccountState(
                if (parcel.readInt()==0)null else SummaryUiModel.CREATOR.createFromParcel(
                    parcel
                )
            )
            19 -> {
                parcel.readInt()
                Empty
            }
            20 -> OwnErrorState(
                ErrorInfo.CREATOR.createFromParcel(
                    parcel
                )
            )
            21 -> DataLoad(
                if (parcel.readInt()==0)null else SummaryUiModel.CREATOR.createFromParcel(
                    parcel
                )
            )
            22 -> {
                parcel.readInt()
                Loading
            }
            23 -> OwnValidationError(
                ErrorInfo.CREATOR.createFromParcel(
                    parcel
                )
            )
            24 -> {
                parcel.readInt()
                SmsButtonState
            }
            25 -> TransferDetails(
                if (parcel.readInt()==0)null else LaunchTransferData.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt()==0)null else AmountUiModel.CREATOR.createFromParcel(
                    parcel
                )
            )
            26 -> {
                parcel.readInt()
                NoInput
            }
            27 -> ResultDropdownUiModel(
                app.ui.resultdropdown.ResultDropdownUiModel.CREATOR.createFromParcel(
                    parcel
                )
            )
            28 -> ResultFieldUiModel(
                Attribute.CREATOR.createFromParcel(
                    parcel
                )
            )
            else -> MultiInputUiModel(
                parcelableCreator<BaseInputUiModel>().createFromParcel(
                    parcel
                ),
                if (parcel.readInt()==0)null else SuggestUiModel.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readString(),
                parcel.readParcelable(MultiInputUiModel::class.java.getClassLoader()),
                parcel.readParcelable(MultiInputUiModel::class.java.getClassLoader())
            )
        }


    /**
     * Must stay in step with createFromParcel, with the same fallback for unknown types.
     */
    public override fun newArray(size: Int): Array<out Any?> =
        when (type) {
            0 -> arrayOfNulls<PublicServicesSearchScreen>(size)
            1 -> arrayOfNulls<Dismiss>(size)
            2 -> arrayOfNulls<Cancel>(size)
            3 -> arrayOfNulls<AlertNavigation>(size)
            4 -> arrayOfNulls<AnalyticsNavigation>(size)
            5 -> arrayOfNulls<RecipientNavigation>(size)
            6 -> arrayOfNulls<CardNavigation>(size)
            7 -> arrayOfNulls<PhoneNavigation>(size)
            8 -> arrayOfNulls<AccountNavigation>(size)
            9 -> arrayOfNulls<ErrorNavigation>(size)
            10 -> arrayOfNulls<NavigationParams>(size)
            11 -> arrayOfNulls<LinkBundle>(size)
            12 -> arrayOfNulls<TextHolder>(size)
            13 -> arrayOfNulls<Complete>(size)
            14 -> arrayOfNulls<NavigateToTyp>(size)
            15 -> arrayOfNulls<AmountState>(size)
            16 -> arrayOfNulls<Initial>(size)
            17 -> arrayOfNulls<ValidationErrorWithAmount>(size)
            18 -> arrayOfNulls<AccountState>(size)
            19 -> arrayOfNulls<Empty>(size)
            20 -> arrayOfNulls<OwnErrorState>(size)
            21 -> arrayOfNulls<DataLoad>(size)
            22 -> arrayOfNulls<Loading>(size)
            23 -> arrayOfNulls<OwnValidationError>(size)
            24 -> arrayOfNulls<SmsButtonState>(size)
            25 -> arrayOfNulls<TransferDetails>(size)
            26 -> arrayOfNulls<NoInput>(size)
            27 -> arrayOfNulls<ResultDropdownUiModel>(size)
            28 -> arrayOfNulls<ResultFieldUiModel>(size)
            else -> arrayOfNulls<MultiInputUiModel>(size)
        }

}
