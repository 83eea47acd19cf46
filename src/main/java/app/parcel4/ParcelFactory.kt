/*
 * Rebuilds parcelled objects of many unrelated types through one Parcelable.Creator, with the
 * constructor's kind deciding which type is read. OAuthTargetLink, for example, exposes
 * ParcelFactory(0) as its CREATOR. Each branch must read fields in exactly the order and encoding
 * the matching writer used, or every later read in the parcel is shifted. Nullable ints are stored
 * as a presence int followed by the value, booleans as ints, enums by constant name and lists as a
 * count followed by the elements. newArray uses the same kind numbers to return a typed array of
 * nulls.
 */
package app.parcel4

import actions.model.AsyncError
import android.os.Parcel
import android.os.Parcelable
import app.backdrop.BackDropButtonData
import app.backdrop.BackDropData
import app.backdrop.BackDropImageData
import app.backdrop.ParcelableBase
import app.backdrop.ParcelableNotice
import app.backdrop.ParcelableRange
import app.backdrop.ParcelableRoute
import app.blocks3.BackdropType
import app.chat.model2.DeepLink2
import app.localization.LocalizedString
import app.marker.OPayAuthFlow
import app.marker.OPayDataFlow
import app.thankyou.model.ThankYouPageDataUiModel
import app.transfers.state.CodeUpdated
import app.transfers.state.Disabled
import app.transfers.state.EmptyState
import app.transfers.state.Enabled
import app.transfers.state.Failure
import app.transfers.state.IdleState
import app.transfers.state.InProgress
import navbar.NavBarLeft as ModeA
import navbar.NavBarRight as ModeB
import navbar.NavBarType as ModeC
import chip.model.ChipMessageUiModel
import androidx.media3.extractor.metadata.scte35.TimeSignalCommand as CalendarItem
import androidx.media3.extractor.metadata.scte35.SpliceNullCommand as EmptyMessage
import androidx.media3.extractor.metadata.scte35.SpliceInsertCommand as ParcelableEvent
import androidx.media3.extractor.metadata.scte35.PrivateCommand as ParcelableMessage
import androidx.media3.extractor.metadata.scte35.SpliceScheduleCommand as ParcelableSignal
import parcel.models.ParcelableEnum
import ui.suggest.model.Cell
import ui.suggest.model.CellDefault
import ui.suggest.model.CellIcon
import ui.suggest.model.CellImage
import ui.suggest.model.SuggestUiModel

// One creator shared by several parcelable types; kind selects the type to read.
class ParcelFactory(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Any kind outside 0 to 28 falls to the else branch and reads a ParcelableEnum by name. A null
     * string fails the !! check, and a name that matches no constant makes valueOf throw.
     */
    override fun createFromParcel(`in`: Parcel): Any {
        when(this.kind) {
            0 -> {
                // readParcelable gives null when a null link was written, so the rebuilt route may
                // have no url.
                val deepLink2 = `in`.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
                val miniAppName = `in`.readString()
                // The target name is the only field of kind 0 that must be present; the link and
                // title may come back null.
                val name = `in`.readString() ?: throw IllegalStateException("Expected String, got null")
                return OAuthTargetLink(deepLink2, miniAppName, name)
            }
            1 -> {
                // The int is read only to move past it; whatever its value, the shared EmptyState
                // object is returned.
                `in`.readInt()
                return EmptyState
            }
            2 -> {
                val url = `in`.readString()
                return Enabled(url)
            }
            3 -> {
                val code = `in`.readInt()
                return Disabled(code)
            }
            4 -> {
                // As with kind 1, the int is discarded and the IdleState object is returned.
                `in`.readInt()
                return IdleState
            }
            5 -> {
                val key = `in`.readString()
                return CodeUpdated(key)
            }
            6 -> {
                val error = `in`.readParcelable<AsyncError>(Failure::class.java.classLoader)
                return Failure(error)
            }
            7 -> {
                val value = `in`.readString()
                return InProgress(value)
            }
            // 8-12 are media3's SCTE-35 splice commands, read by the library's own creators
            // (their Parcel constructors are private).
            8 -> return ParcelableMessage.CREATOR.createFromParcel(`in`)
            9 -> return ParcelableEvent.CREATOR.createFromParcel(`in`)
            // Unlike its neighbours, kind 10 reads nothing from the parcel and returns a new
            // instance.
            10 -> return EmptyMessage()
            11 -> return ParcelableSignal.CREATOR.createFromParcel(`in`)
            12 -> return CalendarItem.CREATOR.createFromParcel(`in`)
            13 -> {
                val thankYouPage = `in`.readParcelable<ThankYouPageDataUiModel>(ThankYouPageDataUiModel::class.java.classLoader)
                    ?: throw Exception("Expected ${ThankYouPageDataUiModel::class.java.simpleName}, got null")
                return OPayDataFlow(thankYouPage)
            }
            14 -> {
                // The auth flow accepts a null deep link, unlike the thank-you page above.
                val deepLink2 = `in`.readParcelable<DeepLink2>(DeepLink2::class.java.classLoader)
                return OPayAuthFlow(deepLink2)
            }
            15 -> {
                val size = `in`.readInt()
                // The count comes first. A count of 0 gives an empty list, and a negative count
                // makes the ArrayList constructor throw.
                val list = ArrayList<ParcelableRoute>(size)
                for(i in 0 until size) {
                    list.add(ParcelableRoute.CREATOR.createFromParcel(`in`))
                }
                return BackDropData(list)
            }
            16 -> {
                val title = `in`.readParcelable<LocalizedString>(BackDropButtonData::class.java.classLoader)
                val icon = `in`.readString()
                val textColor = `in`.readString()
                val backgroundColor = `in`.readString()
                // Each nullable Int is a presence int followed by the value only when that int is
                // non-zero. A leading 0 gives null after one read, while 1 then 14 gives 14 after
                // two reads. The condition is evaluated before the second readInt, so the order
                // holds.
                val flag = if(`in`.readInt() == 0) null else `in`.readInt()
                val fontSize = if(`in`.readInt() == 0) null else `in`.readInt()
                val paddingVertical = if(`in`.readInt() == 0) null else `in`.readInt()
                val paddingHorizontal = if(`in`.readInt() == 0) null else `in`.readInt()
                return BackDropButtonData(
                    title, icon, textColor, backgroundColor, 
                    flag,
                    fontSize,
                    paddingVertical,
                    paddingHorizontal
                )
            }
            17 -> {
                val title = `in`.readParcelable<LocalizedString>(BackDropImageData::class.java.classLoader)
                val imageUrl = `in`.readString()
                val width = if(`in`.readInt() == 0) null else `in`.readInt()
                val height = if(`in`.readInt() == 0) null else `in`.readInt()
                val alt = `in`.readString()
                // A nested ParcelableRange is read inline through its creator after a non-zero
                // presence int. A zero leaves data null and consumes nothing more.
                val data = if(`in`.readInt() != 0) ParcelableRange.CREATOR.createFromParcel(`in`) else null
                return BackDropImageData(title, imageUrl, width, height, alt, data)
            }
            18 -> {
                val title = `in`.readParcelable<LocalizedString>(ParcelableNotice::class.java.classLoader)
                val description = `in`.readString()
                val icon = if(`in`.readInt() == 0) null else `in`.readInt()
                val actionTitle = `in`.readString()
                val actionUrl = `in`.readString()
                val actionType = if(`in`.readInt() != 0) ParcelableRange.CREATOR.createFromParcel(`in`) else null
                return ParcelableNotice(
                    title, description, icon, 
                    actionTitle, actionUrl, actionType
                )
            }
            19 -> {
                // The enum is stored by constant name behind a presence int; a present but unknown
                // name makes valueOf throw.
                val backdrop = if(`in`.readInt() == 0) null else BackdropType.valueOf(`in`.readString()!!)
                val oAuthData = `in`.readParcelable<ParcelableBase>(ParcelableRoute::class.java.classLoader)
                return ParcelableRoute(
                    backdrop,
                    oAuthData
                )
            }
            20 -> {
                val first = if(`in`.readInt() == 0) null else `in`.readInt()
                val backdrop = if(`in`.readInt() == 0) null else `in`.readInt()
                val snackbar = if(`in`.readInt() == 0) null else `in`.readInt()
                // This is the same presence test as the lines above with the branches swapped:
                // non-zero reads the value, zero gives null.
                val toolbar = if(`in`.readInt() != 0) `in`.readInt() else null
                return ParcelableRange(
                    first,
                    backdrop,
                    snackbar,
                    toolbar
                )
            }
            21 -> {
                val title = `in`.readString()
                val subtitle = `in`.readString()
                val description = `in`.readString()
                val icon = `in`.readInt()
                val disabledReason = `in`.readString()
                // The int read into icon is passed on as a boolean, so any non-zero value is true
                // and 0 is false.
                return CellDefault(title, subtitle, description, icon != 0, disabledReason)
            }
            22 -> {
                val title = `in`.readString()
                val subtitle = `in`.readString()
                val description = `in`.readString()
                val icon = `in`.readInt()
                val disabledReason = `in`.readString()
                val url = `in`.readString()
                // Kinds 22 and 23 read the same five leading fields as kind 21, then add a string
                // and a nullable Int.
                val iconRes = if(`in`.readInt() == 0) null else `in`.readInt()
                return CellIcon(
                    title, subtitle, description, icon != 0, disabledReason, url, 
                    iconRes
                )
            }
            23 -> {
                val title = `in`.readString()
                val subtitle = `in`.readString()
                val description = `in`.readString()
                val icon = `in`.readInt()
                val disabledReason = `in`.readString()
                val url = `in`.readString()
                val imageRes = if(`in`.readInt() == 0) null else `in`.readInt()
                return CellImage(
                    title, subtitle, description, icon != 0, disabledReason, url, 
                    imageRes
                )
            }
            24 -> {
                val size = `in`.readInt()
                val list = ArrayList<Cell>(size)
                for(i in 0 until size) {
                    // Unlike kind 15, each cell is read with readParcelable, which first reads a
                    // class name to pick the concrete Cell subtype. A null entry fails the !!
                    // check.
                    list.add(`in`.readParcelable<Cell>(SuggestUiModel::class.java.classLoader)!!)
                }
                // A boolean stored as an int follows the list, so it is read only after all size
                // cells.
                return SuggestUiModel(list, `in`.readInt() != 0)
            }
            // Kinds 25 to 27 store only the enum constant's name; a null or unknown name throws
            // instead of giving null.
            25 -> return ModeA.valueOf(`in`.readString()!!)
            26 -> return ModeB.valueOf(`in`.readString()!!)
            27 -> return ModeC.valueOf(`in`.readString()!!)
            // Kind 28 passes the string straight through, null included.
            28 -> return ChipMessageUiModel(`in`.readString())
            else -> return ParcelableEnum.valueOf(`in`.readString()!!)
        }
    }

    /**
     * destination is the array length. Each kind returns an array of its own element type, filled
     * with nulls, following the same mapping as createFromParcel, including the ParcelableEnum
     * fallback.
     */
    override fun newArray(destination: Int): Array<out Any?> {
        when(this.kind) {
            0 -> return arrayOfNulls<OAuthTargetLink>(destination)
            1 -> return arrayOfNulls<EmptyState>(destination)
            2 -> return arrayOfNulls<Enabled>(destination)
            3 -> return arrayOfNulls<Disabled>(destination)
            4 -> return arrayOfNulls<IdleState>(destination)
            5 -> return arrayOfNulls<CodeUpdated>(destination)
            6 -> return arrayOfNulls<Failure>(destination)
            7 -> return arrayOfNulls<InProgress>(destination)
            8 -> return arrayOfNulls<ParcelableMessage>(destination)
            9 -> return arrayOfNulls<ParcelableEvent>(destination)
            10 -> return arrayOfNulls<EmptyMessage>(destination)
            11 -> return arrayOfNulls<ParcelableSignal>(destination)
            12 -> return arrayOfNulls<CalendarItem>(destination)
            13 -> return arrayOfNulls<OPayDataFlow>(destination)
            14 -> return arrayOfNulls<OPayAuthFlow>(destination)
            15 -> return arrayOfNulls<BackDropData>(destination)
            16 -> return arrayOfNulls<BackDropButtonData>(destination)
            17 -> return arrayOfNulls<BackDropImageData>(destination)
            18 -> return arrayOfNulls<ParcelableNotice>(destination)
            19 -> return arrayOfNulls<ParcelableRoute>(destination)
            20 -> return arrayOfNulls<ParcelableRange>(destination)
            21 -> return arrayOfNulls<CellDefault>(destination)
            22 -> return arrayOfNulls<CellIcon>(destination)
            23 -> return arrayOfNulls<CellImage>(destination)
            24 -> return arrayOfNulls<SuggestUiModel>(destination)
            25 -> return arrayOfNulls<ModeA>(destination)
            26 -> return arrayOfNulls<ModeB>(destination)
            27 -> return arrayOfNulls<ModeC>(destination)
            28 -> return arrayOfNulls<ChipMessageUiModel>(destination)
            else -> return arrayOfNulls<ParcelableEnum>(destination)
        }
    }
}
