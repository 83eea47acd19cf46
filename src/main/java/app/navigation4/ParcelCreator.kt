/*
 * Rebuilds navigation actions, transfer states and input models from a Parcel through one shared
 * Parcelable.Creator, whose type number picks the class to read. createFromParcel reads the chosen
 * class's fields in exactly the order its writer put them into the parcel. newArray returns an
 * array typed for the same class, so both when blocks must map each number to the same class. A
 * class uses an instance as its CREATOR, as PublicServicesSearchScreen does with type 0. Numbers
 * without a branch, including 10 to 12 and anything above 28, fall through to the
 * MultiInputUiModel reader.
 */
package app.navigation4

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.international.ui.RecipientUiModel
import app.transfer.alert.MileVelUiModel
import ui.action.Complete
import ui.action.NavigateToTyp
import app.transfer.state.AmountState
import app.transfer.state.AccountState
import app.transfer.state.DataLoad
// Chosen: kinds 16/19/22 are the one object of each state family (between its two classes below),
// the object FennoDexViewModel starts that family's flow with (RestoreUiStateJob emits the family there).
import state.SourceState as Empty
import state.AmountState as Initial
import state.TargetState as Loading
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
import app.ui.model3.PhonePatternUiModel
import java.io.Serializable

/**
 * The type is fixed per instance by the owning class's CREATOR. A number paired with the wrong
 * class reads the parcel with the wrong layout.
 */
public class ParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {
    public override fun createFromParcel(parcel: Parcel): Any =
        when (type) {
            // Reads screenName, which may be null, then targetName, matching
            // PublicServicesSearchScreen.writeToParcel. A null targetName throws
            // IllegalStateException instead of building a screen with no name.
            0 -> PublicServicesSearchScreen(
                parcel.readString(),
                parcel.readString()?:throw IllegalStateException("Expected String, got null")
            )
            // Singleton objects carry no fields, but the parcel holds one int for them. The int is
            // read and dropped to keep later reads aligned; without it every following value would
            // be read four bytes early.
            1 -> {
                parcel.readInt()
                Dismiss
            }
            2 -> {
                parcel.readInt()
                Cancel
            }
            // The nested model is read in place through its CREATOR, so the parcel holds no class
            // name for it.
            3 -> AlertNavigation(
                MileVelUiModel.CREATOR.createFromParcel(
                    parcel
                )
            )
            // readParcelable reads the class name that writeParcelable stored and loads it with
            // this class's loader; the value may come back null.
            4 -> AnalyticsNavigation(
                parcel.readParcelable(AnalyticsNavigation::class.java.getClassLoader())
            )
            // Layout: an int flag where 0 means no selected recipient, the selected recipient if
            // present, then a count and that many recipients. Example: flag 1, a recipient, count
            // 2 and two recipients yield a selection plus a two-item list. A count of 0 yields an
            // empty list, and a negative count makes the ArrayList constructor throw
            // IllegalArgumentException.
            5 -> {
                val selected = if (parcel.readInt()==0) null else RecipientUiModel.CREATOR.createFromParcel(
                    parcel
                )
                val count = parcel.readInt()
                val recipients = ArrayList<RecipientUiModel>(count)
                // the helper reads one element into the list and returns the next index
                var i = 0
                while (i != count) {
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
            // Unlike type 5, the pattern list comes first and the optional selected pattern
            // follows it, behind a 0-means-null flag.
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
            // Reads, in order: a nullable string, a flag then an int, and a flag then a count and
            // that many serializable values. It ends with a Parcelable and a boolean stored as an
            // int, where any non-zero value means true. Each optional piece is preceded by an int
            // flag in which 0 means null.
            9 -> ErrorNavigation(
                parcel.readString(),
                if (parcel.readInt()==0)null else parcel.readInt(),
                if (parcel.readInt()==0)null else {
                    val count = parcel.readInt()
                    val values = ArrayList<Serializable?>(count)
                    for (i in 0 until count) {
                        values.add(parcel.readSerializable())
                    }
                    values as List<Int>
                },
                parcel.readParcelable(ErrorNavigation::class.java.getClassLoader()),
                parcel.readInt()!=0
            )
            13 -> Complete(
                parcel.readParcelable(Complete::class.java.getClassLoader())
            )
            // After the page data come a count and that many key/value string pairs. LinkedHashMap
            // keeps the written order, and a repeated key keeps only its last value.
            14 -> {
                val pageData = parcelableCreator<ThankYouPageDataUiModel>().createFromParcel(
                    parcel
                )
                val count = parcel.readInt()
                val values = LinkedHashMap<String, String>(count)
                // the helper reads the value for the given key into the map and returns the next index
                var i = 0
                while (i != count) {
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
            // ErrorInfo is required; the amount after it is optional behind its own 0-means-null
            // flag.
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
            // Both parts are optional, each behind its own flag, with the launch data read before
            // the amount.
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
            // The wrapped model shares the wrapper's simple name, so it is named by its full
            // package.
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
     * Each number gets an array of the same class that createFromParcel builds for it, so a parcel
     * array reader receives the right component type.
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
