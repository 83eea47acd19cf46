/*
 * Reconstructs objects of many parcelable types through one creator whose integer kind, fixed at
 * construction, picks both the reading branch and the array element type. Branches either read
 * fields by hand in write order, hand off to a creator generated by kotlinx.parcelize, or call a
 * type's own CREATOR. Composite types chain those creators, so one record is read straight after
 * another on the same parcel. Kinds 0 to 2 restore enums from their names.
 */
package app.dispatch2

import android.accounts.Account
import android.app.PendingIntent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.dialog.ConsentArgs
import app.dialog.InfoArgs
import app.dialog.ResultArgs
import app.entrance.ui.ParcelableFlag
import app.filter.Dimensions
import app.filter.DisplaySettings
import app.filter.Glasses
import app.filter.Threshold
import app.filter.ThresholdRange
import app.history2.HistoryItem
import app.keys2.ParcelHelpers
import app.partbanner.PartBannerUiModel
import app.timer.Padding as InsetPadding
import app.transfers.requests.EmptyParcelValue
import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData
import com.google.android.gms.auth.api.accounttransfer.zzo
import com.google.android.gms.auth.api.accounttransfer.zzs
import com.google.android.gms.auth.api.accounttransfer.zzu
import com.google.android.gms.auth.api.accounttransfer.zzw
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest
import kotlinx.parcelize.parcelableCreator
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import history.HistoryData
import java.math.BigDecimal

/**
 * Shared creator for several parcelable types; [kind] selects the type that is read and
 * the element type of the arrays that are created.
 */
class SwitchingParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Every branch must read fields in exactly the order and width the matching writeToParcel
     * wrote them; a mismatch shifts every later read in the parcel. Kinds above 28 all fall to the
     * final branch, so an unknown kind is read as BeginSignInRequest.PasskeysRequestOptions rather than rejected.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // Kinds 0 to 2 read the constant's name. valueOf throws IllegalArgumentException on an
        // unknown name, and the !! throws if a null string was written.
        0 -> InputState.valueOf(parcel.readString()!!)
        1 -> SearchInputMode.valueOf(parcel.readString()!!)
        2 -> ExpireDateState.valueOf(parcel.readString()!!)
        3 -> {
            val text = parcel.readString()
            // An int flag marks null: 0 means null and no second int is read; otherwise the value
            // follows. For example, the ints 1, 42 give number 42. The text is read first but
            // passed second, because parcel order and constructor argument order differ.
            val number = if (parcel.readInt() == 0) null else parcel.readInt()
            PartBannerUiModel(number, text)
        }
        // Padding is imported as InsetPadding; its generated creator reads the whole record.
        4 -> parcelableCreator<InsetPadding>().createFromParcel(parcel)
        5 -> {
            // The single int is consumed only to move the parcel position past it; the returned
            // value carries no data.
            parcel.readInt()
            EmptyParcelValue()
        }
        // Reads four strings and then urlWrap, resolved with the ConsentArgs class loader.
        6 -> ConsentArgs(
            title = parcel.readString(),
            description = parcel.readString(),
            buttonText = parcel.readString(),
            imageUrl = parcel.readString(),
            urlWrap = parcel.readParcelable(ConsentArgs::class.java.classLoader),
        )
        // Same layout as kind 6, but urlWrap is resolved with the ResultArgs class loader.
        7 -> ResultArgs(
            title = parcel.readString(),
            description = parcel.readString(),
            buttonText = parcel.readString(),
            imageUrl = parcel.readString(),
            urlWrap = parcel.readParcelable(ResultArgs::class.java.classLoader),
        )
        // InfoArgs has no urlWrap, so only four strings are consumed; reading a fifth field would
        // shift the next record.
        8 -> InfoArgs(
            title = parcel.readString(),
            description = parcel.readString(),
            buttonText = parcel.readString(),
            imageUrl = parcel.readString(),
        )
        // The boolean travels as an int, and any nonzero value is true.
        9 -> ParcelableFlag(parcel.readInt() != 0)
        // 10-14 are play-services-auth-base's account-transfer SafeParcelables, read by the
        // library's own creators (their constructors are package-private).
        10 -> zzo.CREATOR.createFromParcel(parcel)
        11 -> zzs.CREATOR.createFromParcel(parcel)
        12 -> zzu.CREATOR.createFromParcel(parcel)
        13 -> zzw.CREATOR.createFromParcel(parcel)
        14 -> DeviceMetaData.CREATOR.createFromParcel(parcel)

        15 -> {
            // Layout: an id int, a count int, then that many HistoryItem records with no
            // separators.
            val paymentHistoryId = parcel.readInt()
            val historyItemsSize = parcel.readInt()
            // Capacity is preset to the count. A count of 0 leaves the loop body unrun and yields
            // an empty list.
            val historyItems = ArrayList<HistoryItem>(historyItemsSize).apply {
                var i = 0
                while (i != historyItemsSize) {
                    this.add(HistoryItem.CREATOR.createFromParcel(parcel)); i++
                }
            }
            HistoryData(paymentHistoryId, historyItems)
        }

        // Arguments are evaluated left to right, so the first serialized BigDecimal becomes the
        // first argument. The cast throws if the value is null or another type.
        16 -> ThresholdRange(parcel.readSerializable() as BigDecimal, parcel.readSerializable() as BigDecimal)
        // The three nested records carry no length prefixes, so they must arrive in exactly the
        // order ThresholdRange, Glasses, Dimensions.
        17 -> DisplaySettings(
            ThresholdRange.CREATOR.createFromParcel(parcel),
            Glasses.CREATOR.createFromParcel(parcel),
            Dimensions.CREATOR.createFromParcel(parcel),
        )

        18 -> Threshold(parcel.readSerializable() as BigDecimal)
        // A Glasses record is just one Threshold record read by its creator.
        19 -> Glasses(Threshold.CREATOR.createFromParcel(parcel))
        // Named arguments are still evaluated in the order they are written, so width is read
        // before height.
        20 -> Dimensions(width = parcel.readInt(), height = parcel.readInt())
        // 21-28 and the rest are play-services-auth's identity SafeParcelables, read by the
        // library's own creators.
        21 -> AuthorizationRequest.CREATOR.createFromParcel(parcel)
        22 -> AuthorizationResult.CREATOR.createFromParcel(parcel)
        23 -> BeginSignInRequest.CREATOR.createFromParcel(parcel)
        24 -> BeginSignInResult.CREATOR.createFromParcel(parcel)
        25 -> GetPhoneNumberHintIntentRequest.CREATOR.createFromParcel(parcel)
        26 -> GetSignInIntentRequest.CREATOR.createFromParcel(parcel)
        27 -> BeginSignInRequest.GoogleIdTokenRequestOptions.CREATOR.createFromParcel(parcel)
        28 -> BeginSignInRequest.PasskeyJsonRequestOptions.CREATOR.createFromParcel(parcel)
        else -> BeginSignInRequest.PasskeysRequestOptions.CREATOR.createFromParcel(parcel)
    }

    /**
     * Mirrors createFromParcel case by case, including the PasskeysRequestOptions fallback for
     * unknown kinds. Adding a kind means adding it in both places.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<InputState>(size)
        1 -> arrayOfNulls<SearchInputMode>(size)
        2 -> arrayOfNulls<ExpireDateState>(size)
        3 -> arrayOfNulls<PartBannerUiModel>(size)
        4 -> arrayOfNulls<InsetPadding>(size)
        5 -> arrayOfNulls<EmptyParcelValue>(size)
        6 -> arrayOfNulls<ConsentArgs>(size)
        7 -> arrayOfNulls<ResultArgs>(size)
        8 -> arrayOfNulls<InfoArgs>(size)
        9 -> arrayOfNulls<ParcelableFlag>(size)
        10 -> arrayOfNulls<zzo>(size)
        11 -> arrayOfNulls<zzs>(size)
        12 -> arrayOfNulls<zzu>(size)
        13 -> arrayOfNulls<zzw>(size)
        14 -> arrayOfNulls<DeviceMetaData>(size)
        // Kind 15 builds HistoryData, not HistoryItem, so the array holds HistoryData.
        15 -> arrayOfNulls<HistoryData>(size)
        16 -> arrayOfNulls<ThresholdRange>(size)
        17 -> arrayOfNulls<DisplaySettings>(size)
        18 -> arrayOfNulls<Threshold>(size)
        19 -> arrayOfNulls<Glasses>(size)
        20 -> arrayOfNulls<Dimensions>(size)
        21 -> arrayOfNulls<AuthorizationRequest>(size)
        22 -> arrayOfNulls<AuthorizationResult>(size)
        23 -> arrayOfNulls<BeginSignInRequest>(size)
        24 -> arrayOfNulls<BeginSignInResult>(size)
        25 -> arrayOfNulls<GetPhoneNumberHintIntentRequest>(size)
        26 -> arrayOfNulls<GetSignInIntentRequest>(size)
        27 -> arrayOfNulls<BeginSignInRequest.GoogleIdTokenRequestOptions>(size)
        28 -> arrayOfNulls<BeginSignInRequest.PasskeyJsonRequestOptions>(size)
        else -> arrayOfNulls<BeginSignInRequest.PasskeysRequestOptions>(size)
    }
}
