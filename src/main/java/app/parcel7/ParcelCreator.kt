/*
 * Rebuilds many unrelated Parcelable types from a Parcel through one Parcelable.Creator, with the
 * constructor's `type` choosing the target class. createFromParcel reads each field in the exact
 * order the matching writer wrote it. Nullable fields carry a leading int flag where 0 means null.
 * Booleans and chars travel as ints, enums travel by constant name, and BigDecimal goes through
 * Java serialization. newArray must use the same `type` numbering, because any value outside 0–28
 * falls to HistoryItemErrorData in both methods.
 */
package app.parcel7

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency as AmountValue
import app.category.Fee
import app.currency3.Currency
import app.form2.SelectListData
import app.history.HistoryItemContainer
import app.history.HistoryItemData
import app.history.HistoryItemErrorData
import app.history.HistoryItemResponseData
import app.input.model.BaseInputUiModel
import app.input.model.DefaultFilter
import app.input.model.DefaultState
import app.input.model.ErrorState
import app.input.model.InactiveState
import app.input.model.InputSize
import app.input.model.InteractionState
import app.input.model.MaskFilter
import app.input.model.NumericFilter
import app.input.model.ParcelableCommand
import app.input.model.ParcelableResult
import app.input.model.ProcessedInput
import app.input.model.UnitParcelB
import app.location5.ShowLocationAlert
import app.payment.model.GeoLocation
import app.qr.deeplink.LaunchUrlParcel
import app.serializers.ProcessingState
import app.transfer.model.StyledMessage
import app.ui.model.PartButtonUiModel
import account5.Account2
import kotlinx.parcelize.parcelableCreator
import account5.AccountIcon
import base.error.BaseError
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SavePasswordResult
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.auth.api.identity.SignInPassword
import model.mode.ButtonStyle
import payments.model.AccountUiModel
import payments.model.AccountUiModel2
import payments.model.AmountUiModel
import payments.model.DomesticAccountUiModel
import payments.model.ActionType
import payments.model.FeeUiModel
import payments.model.SubmitUiModel
import java.math.BigDecimal

/** Creator shared by several parcelable types; [type] selects the type that is read. */
class ParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {
    /**
     * Reads are positional with no field names in the stream, so swapping two reads of the same
     * primitive kind silently puts values into the wrong fields instead of failing.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (type) {
        // Kinds 0-6 are play-services-auth's own identity SafeParcelables (package-private
        // constructors), read through the library's creators.
        0 -> BeginSignInRequest.PasswordRequestOptions.CREATOR.createFromParcel(parcel)
        1 -> SaveAccountLinkingTokenRequest.CREATOR.createFromParcel(parcel)
        2 -> SaveAccountLinkingTokenResult.CREATOR.createFromParcel(parcel)
        3 -> SavePasswordRequest.CREATOR.createFromParcel(parcel)
        4 -> SavePasswordResult.CREATOR.createFromParcel(parcel)
        5 -> SignInCredential.CREATOR.createFromParcel(parcel)
        6 -> SignInPassword.CREATOR.createFromParcel(parcel)
        7 -> {
            val d0 = parcelableCreator<SelectListData>().createFromParcel(parcel)
            // The int flag decides presence: 0 means no GeoLocation bytes follow and the location
            // is null, and any other value means a GeoLocation body comes next.
            val hasOf = if (parcel.readInt() == 0) null else GeoLocation.CREATOR.createFromParcel(parcel)
            ShowLocationAlert(d0, hasOf)
        }
        8 -> {
            val s0 = parcel.readString()
            LaunchUrlParcel(s0)
        }
        9 -> {
            val s0 = parcel.readString()
            // The char was written as an int, and toChar keeps its low 16 bits, so 42 becomes '*'.
            val c0 = parcel.readInt().toChar()
            val z0 = parcel.readInt() != 0
            // Passed in MaskFilter's order (mask, placeholder, showFullMask), the read order.
            MaskFilter(s0, c0, z0)
        }
        10 -> {
            // One int is read and discarded, which keeps the parcel position in step with what was
            // written; the existing object instance is returned instead of a new one.
            parcel.readInt()
            DefaultFilter
        }
        11 -> {
            val s0 = parcel.readString()
            // Two chars follow as ints, then two plain ints. The argument order must match
            // NumericFilter's constructor, because the compiler cannot catch two swapped Char or
            // Int arguments.
            val c0 = parcel.readInt().toChar()
            val c1 = parcel.readInt().toChar()
            val i0 = parcel.readInt()
            val i1 = parcel.readInt()
            NumericFilter(s0, c0, c1, i0, i1)
        }
        12 -> {
            parcel.readInt()
            UnitParcelB
        }
        13 -> {
            val s0 = parcel.readString()
            // The enum is restored by name. A null string throws NullPointerException at `!!`, and
            // a name with no matching constant makes valueOf throw IllegalArgumentException.
            InputSize.valueOf(s0!!)
        }
        14 -> {
            parcel.readInt()
            DefaultState
        }
        15 -> {
            parcel.readInt()
            InactiveState
        }
        16 -> {
            val s0 = parcel.readString()
            ErrorState(s0)
        }
        17 -> {
            val s0 = parcel.readString()
            // readParcelable reads a class name stored in the parcel, so any concrete
            // ParcelableCommand can come back. The class loader given here must be able to load
            // it, and the result may be null.
            val c0 = parcel.readParcelable<ParcelableCommand>(BaseInputUiModel::class.java.classLoader)
            val r0 = parcel.readParcelable<ParcelableResult>(BaseInputUiModel::class.java.classLoader)
            // Unlike the two reads above, this one has no class name and no null marker before it,
            // so the size is always present.
            val s1 = parcelableCreator<InputSize>().createFromParcel(parcel)
            val z0 = parcel.readInt() != 0
            val z1 = parcel.readInt() != 0
            BaseInputUiModel(s0, c0, r0, s1, z0, z1)
        }
        18 -> {
            val s0 = parcel.readString()
            val r0 = parcel.readParcelable<ParcelableResult>(InteractionState::class.java.classLoader)
            val z0 = parcel.readInt() != 0
            InteractionState(s0, r0, z0)
        }
        19 -> {
            val s0 = parcel.readString()
            val s1 = parcel.readString()
            val z0 = parcel.readInt() != 0
            ProcessedInput(s0, s1, z0)
        }
        20 -> {
            val s0 = parcel.readString()
            val b0 = ButtonStyle.CREATOR.createFromParcel(parcel)
            val s1 = parcel.readString()
            // A nullable Int takes one or two ints: the sequence 1, 5 gives 5, while a single 0
            // gives null and the next int goes to z0.
            val i0 = if (parcel.readInt() == 0) null else parcel.readInt()
            val z0 = parcel.readInt() != 0
            val z1 = parcel.readInt() != 0
            val z2 = parcel.readInt() != 0
            val s2 = parcel.readString()
            PartButtonUiModel(s0, b0, s1, i0, z0, z1, z2, s2)
        }
        21 -> {
            val a0 = parcelableCreator<Account2>().createFromParcel(parcel)
            val z0 = parcel.readInt() != 0
            val i0 = parcel.readInt()
            AccountUiModel(a0, z0, i0)
        }
        22 -> {
            // readSerializable returns Any?, and the cast throws if the stored value is null or
            // not a BigDecimal.
            val b0 = parcel.readSerializable() as BigDecimal
            // This is app.currency3.Currency, read directly through its CREATOR; the history
            // models at kind 28 use a different Currency under the AmountValue alias.
            val c0 = Currency.CREATOR.createFromParcel(parcel)
            val z0 = parcel.readInt() != 0
            val f0 = if (parcel.readInt() == 0) null else FeeUiModel.CREATOR.createFromParcel(parcel)
            val s0 = parcel.readString()
            AmountUiModel(b0, c0, z0, f0, s0)
        }
        23 -> {
            val s0 = parcel.readString()
            AccountUiModel2.valueOf(s0!!)
        }
        24 -> {
            // The nullable enum is written as a flag followed by the constant name, and the name
            // is read only when the flag is nonzero.
            val a0 = if (parcel.readInt() == 0) null else AccountIcon.valueOf(parcel.readString()!!)
            val s0 = parcel.readString()
            val s1 = parcel.readString()
            val s2 = parcel.readString()
            val m0 = if (parcel.readInt() == 0) null else StyledMessage.CREATOR.createFromParcel(parcel)
            val s3 = parcel.readString()
            // A nullable Boolean needs up to two ints: 1, 0 gives false, 1, 1 gives true, and a
            // lone 0 gives null.
            val z0 = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val s4 = parcel.readString()
            val s5 = parcel.readString()
            val s6 = parcel.readString()
            DomesticAccountUiModel(a0, s0, s1, s2, m0, s3, z0, s4, s5, s6)
        }
        25 -> {
            // ActionType, the optional Int and the Fee each use their own presence flag. The five
            // BigDecimals that follow are required and must be read in constructor order.
            val e0 = if (parcel.readInt() == 0) null else ActionType.valueOf(parcel.readString()!!)
            val i0 = if (parcel.readInt() == 0) null else parcel.readInt()
            val f0 = if (parcel.readInt() == 0) null else Fee.CREATOR.createFromParcel(parcel)
            val b0 = parcel.readSerializable() as BigDecimal
            val b1 = parcel.readSerializable() as BigDecimal
            val b2 = parcel.readSerializable() as BigDecimal
            val b3 = parcel.readSerializable() as BigDecimal
            val b4 = parcel.readSerializable() as BigDecimal
            FeeUiModel(e0, i0, f0, b0, b1, b2, b3, b4)
        }
        26 -> {
            val b0 = parcel.readSerializable() as BigDecimal
            val b1 = parcel.readSerializable() as BigDecimal
            val c0 = Currency.CREATOR.createFromParcel(parcel)
            val s0 = parcel.readString()
            SubmitUiModel(b0, b1, c0, s0)
        }
        27 -> {
            // The response data uses an explicit flag, while the error at the next step relies on
            // readParcelable's own null marker, so the two nullable fields are encoded
            // differently.
            val d0 = if (parcel.readInt() == 0) null else HistoryItemResponseData.CREATOR.createFromParcel(parcel)
            val b0 = parcel.readParcelable<BaseError>(HistoryItemContainer::class.java.classLoader)
            HistoryItemContainer(d0, b0)
        }
        28 -> {
            val s0 = parcel.readString()
            val s1 = parcel.readString()
            val s2 = parcel.readString()
            val s3 = parcel.readString()
            val s4 = parcel.readString()
            val s5 = parcel.readString()
            // AmountValue is app.currency2.Currency, read as a class-tagged parcelable that may be
            // null, unlike the plain CREATOR reads of the other Currency.
            val c0 = parcel.readParcelable<AmountValue>(HistoryItemData::class.java.classLoader)
            // The processing state is required: a missing name fails at `!!`, and an unknown one
            // fails in valueOf.
            val p0 = ProcessingState.valueOf(parcel.readString()!!)
            val s6 = parcel.readString()
            val s7 = parcel.readString()
            val c1 = parcel.readParcelable<AmountValue>(HistoryItemData::class.java.classLoader)
            // Error data is nested with a presence flag and read with the same layout the else
            // branch uses for a standalone HistoryItemErrorData.
            val d0 = if (parcel.readInt() == 0) null else HistoryItemErrorData.CREATOR.createFromParcel(parcel)
            val s8 = parcel.readString()
            HistoryItemData(s0, s1, s2, s3, s4, s5, c0, p0, s6, s7, c1, d0, s8)
        }
        else -> {
            // Every `type` not matched above lands here, including negative values, so a new kind
            // needs its own branch in both methods.
            val s0 = parcel.readString()
            val s1 = parcel.readString()
            HistoryItemErrorData(s0, s1)
        }
    }

    /**
     * arrayOfNulls builds a runtime array of the specific class, and the unchecked cast only
     * widens its static type. Because JVM arrays are covariant, storing an object of another class
     * into the result throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (type) {
        // Each branch must name the same class as the matching createFromParcel branch, so that
        // typed arrays of parcelables hold what the creator returns.
        0 -> arrayOfNulls<BeginSignInRequest.PasswordRequestOptions>(size)
        1 -> arrayOfNulls<SaveAccountLinkingTokenRequest>(size)
        2 -> arrayOfNulls<SaveAccountLinkingTokenResult>(size)
        3 -> arrayOfNulls<SavePasswordRequest>(size)
        4 -> arrayOfNulls<SavePasswordResult>(size)
        5 -> arrayOfNulls<SignInCredential>(size)
        6 -> arrayOfNulls<SignInPassword>(size)
        7 -> arrayOfNulls<ShowLocationAlert>(size)
        8 -> arrayOfNulls<LaunchUrlParcel>(size)
        9 -> arrayOfNulls<MaskFilter>(size)
        10 -> arrayOfNulls<DefaultFilter>(size)
        11 -> arrayOfNulls<NumericFilter>(size)
        12 -> arrayOfNulls<UnitParcelB>(size)
        13 -> arrayOfNulls<InputSize>(size)
        14 -> arrayOfNulls<DefaultState>(size)
        15 -> arrayOfNulls<InactiveState>(size)
        16 -> arrayOfNulls<ErrorState>(size)
        17 -> arrayOfNulls<BaseInputUiModel>(size)
        18 -> arrayOfNulls<InteractionState>(size)
        19 -> arrayOfNulls<ProcessedInput>(size)
        20 -> arrayOfNulls<PartButtonUiModel>(size)
        21 -> arrayOfNulls<AccountUiModel>(size)
        22 -> arrayOfNulls<AmountUiModel>(size)
        23 -> arrayOfNulls<AccountUiModel2>(size)
        24 -> arrayOfNulls<DomesticAccountUiModel>(size)
        25 -> arrayOfNulls<FeeUiModel>(size)
        26 -> arrayOfNulls<SubmitUiModel>(size)
        27 -> arrayOfNulls<HistoryItemContainer>(size)
        28 -> arrayOfNulls<HistoryItemData>(size)
        else -> arrayOfNulls<HistoryItemErrorData>(size)
    } as Array<Any?>
}
