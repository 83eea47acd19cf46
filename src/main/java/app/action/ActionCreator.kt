/*
 * Rebuilds parcelled objects of many types through one Parcelable.Creator whose integer kind picks
 * both the reader in createFromParcel and the element type in newArray. Kinds 0 to 7 and 9 to 13
 * are item actions of this package handed to ItemActionCreator, kind 15 goes to the account
 * model's creator, and the rest are read field by field here or through library creators. Each
 * branch must read values in exactly the order and encoding the matching writeToParcel used, since
 * a parcel carries no field names. Most nullable values use a leading int flag: zero means absent,
 * anything else means a value follows.
 */
package app.action

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.Y_2
import app.account.model.Account2
import app.account.model.AccountType
import app.account.model.Accounts
import app.account.model.Action
import app.account.model.Alert
import app.account.model.Notice
import app.currency2.Currency
import app.feature.factory.ButtonStyle
import app.model.PartGeo
import app.model.PartVideo
import app.model19.ResultItem
import actions.ActionType
import app.transfer.validation.ArrestedBanner
import app.transfer.validation.BottomSheetData
import java.math.BigDecimal

/**
 * One instance is made per type, each with its own kind; the same kind drives both methods so
 * newArray builds arrays of the type createFromParcel returns.
 */
class ActionCreator(val kind: Int) : Parcelable.Creator<Any?> {
    /**
     * Reads one object from the parcel's current position and leaves the position just past it,
     * which matters when this is called for a value nested inside another object's data.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        when (kind) {
            // This package's item actions are read by their own creator, with the same numbers.
            in 0..7, in 9..13 -> {
                return ItemActionCreator(kind).createFromParcel(parcel)
            }
            // Kind 8 has no fields, so it gets its own branch instead of going to
            // ItemActionCreator.
            8 -> {
                // The one int is consumed only to keep the parcel position in step, then dropped
                // before the EmptyAction object is returned.
                parcel.readInt()
                return EmptyAction
            }
            14 -> {
                // Fields are read in declaration order. Each nullable Boolean takes one or two
                // ints: 0 gives null with no second int, while 1 then 1 gives true and 1 then 0
                // gives false. Currency and both amounts are cast to non-null types, so they are
                // expected to be present.
                return Account2(
                    id = parcel.readString(),
                    iconUrl = parcel.readString(),
                    type = parcel.readString().orEmpty(),
                    viewType = parcel.readString(),
                    currency = (parcel.readParcelable<Currency>(Account2::class.java.classLoader) as Currency),
                    totalAmount = (parcel.readSerializable() as BigDecimal),
                    debtAmount = (parcel.readSerializable() as BigDecimal),
                    title = parcel.readString().orEmpty(),
                    description = parcel.readString(),
                    isEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    isAvailable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    isChangeable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    alert = if (parcel.readInt() != 0) {
                        // Alert, banner and bottom sheet each follow their own int flag and are
                        // read through their creators only when that flag is non-zero.
                        Alert.CREATOR.createFromParcel(parcel)
                    } else null,
                    banner = if (parcel.readInt() != 0) {
                        ArrestedBanner.CREATOR.createFromParcel(parcel)
                    } else null,
                    bottomSheetData = if (parcel.readInt() != 0) {
                        BottomSheetData.CREATOR.createFromParcel(parcel)
                    } else null
                )
            }
            15 -> {
                // Kind 15 is passed on unchanged, so that creator's own numbering decides what is
                // read; newArray sizes AccountType arrays for this kind.
                return app.account.model.ParcelCreator(kind).createFromParcel(parcel)
            }
            16 -> {
                // Source and target are each optional, with a presence int written before each
                // account's fields.
                return Accounts(
                    sourceAccount = if (parcel.readInt() != 0) {
                        Account2.createFromParcel(parcel)
                    } else null,
                    targetAccount = if (parcel.readInt() != 0) {
                        Account2.createFromParcel(parcel)
                    } else null
                )
            }
            17 -> {
                // Label and url are required strings; the action type is an optional enum stored
                // by name, and Enum.valueOf throws if the name matches no constant.
                return Action(
                    label = (parcel.readString() as String),
                    url = (parcel.readString() as String),
                    actionType = if (parcel.readInt() != 0) {
                        ActionType.valueOf(parcel.readString() as String)
                    } else null
                )
            }
            18 -> {
                // Alert data arrives in this order: type, message, the optional action list (flag,
                // count, then that many Action records), then the counters map.
                val type = parcel.readString()
                val message = parcel.readString()
                val actions: ArrayList<Action>?
                if (parcel.readInt() == 0) {
                    actions = null
                } else {
                    val actionCount = parcel.readInt()
                    actions = ArrayList<Action>(actionCount)
                    var actionIndex = 0
                    // Runs exactly actionCount times; a count of 0 gives an empty but non-null
                    // list, unlike a zero flag, which gives null.
                    while (actionIndex != actionCount) {
                        actions.add(Action.CREATOR.createFromParcel(parcel)); actionIndex++
                    }
                }
                // The counters map is always written, unlike the optional actions list
                val counterCount = parcel.readInt()
                // Keeps entries in the order read; each entry is a key string then a value string,
                // so a count of 2 consumes four strings, and a repeated key keeps its first
                // position but takes the later value.
                val visitCounters = LinkedHashMap<String, String>(counterCount)
                var counterIndex = 0
                while (counterIndex != counterCount) {
                    visitCounters.put(parcel.readString(), parcel.readString()); counterIndex++
                }
                // Type and message are cast to non-null String to become the alert's title and
                // description.
                return Alert(
                    title = (type as String),
                    description = (message as String),
                    actions = actions,
                    analyticsData = visitCounters
                )
            }
            19 -> {
                return Notice(
                    text = parcel.readString(),
                    link = parcel.readString()
                )
            }
            20 -> {
                // The style is stored as its constant name, so renaming a constant breaks reading
                // of data already written.
                return ButtonStyle.valueOf(parcel.readString() as String)
            }
            21 -> {
                return MediaBrowserCompat.MediaItem.CREATOR.createFromParcel(parcel)
            }
            22 -> {
                // The framework MediaDescription is read first and then converted into
                // MediaDescriptionCompat, copying its fields and cleaning up its extras bundle.
                val fromParcel = MediaDescription.CREATOR.createFromParcel(parcel)
                var compat: MediaDescriptionCompat? = null
                if (fromParcel != null) {
                    val description = fromParcel as MediaDescription
                    val mediaId = description.mediaId
                    val title = description.title
                    val subtitle = description.subtitle
                    val descriptionText = description.description
                    val iconBitmap = description.iconBitmap
                    val iconUri = description.iconUri
                    var extras: Bundle? = description.extras
                    if (extras != null) {
                        // The class loader must be set before the bundle unparcels values whose
                        // classes come from the support library.
                        extras.setClassLoader(android.support.v4.media.session.MediaSessionCompat::class.java.classLoader)
                        // Touch the bundle so that an unreadable parcelable fails here
                        try {
                            extras.isEmpty()
                        } catch (e: BadParcelableException) {
                            // A bundle that cannot be unparcelled is dropped instead of failing
                            // the whole read.
                            extras = null
                        }
                    }
                    val mediaUri: Uri? = if (extras != null) {
                        // The media URI may travel inside the extras under this key rather than as
                        // the description's own field.
                        extras.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
                    } else null
                    if (mediaUri != null) {
                        // When the URI came through the extras and the null-bundle flag plus the
                        // URI are the only two entries, the bundle held nothing else, so extras
                        // become null; otherwise both marker keys are removed so only the caller's
                        // own extras remain.
                        if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                            && extras.size() == 2
                        ) {
                            extras = null
                        } else {
                            extras.remove("android.support.v4.media.description.MEDIA_URI")
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        }
                    }
                    // Falls back to the description's own media URI when the extras carried none.
                    val resolvedMediaUri = mediaUri ?: description.mediaUri
                    compat = MediaDescriptionCompat(
                        mediaId, title, subtitle, descriptionText, iconBitmap, iconUri, extras,
                        resolvedMediaUri
                    )
                    compat.B = description
                }
                // Null only when the framework creator returned null.
                return compat
            }
            23 -> {
                return MediaMetadataCompat.CREATOR.createFromParcel(parcel)
            }
            24 -> {
                return RatingCompat.CREATOR.createFromParcel(parcel)
            }
            25 -> {
                // ActivityResult reads its own fields from the parcel in its constructor.
                return ActivityResult(parcel)
            }
            26 -> {
                // The IntentSender is required and !! throws if it was written as null; the
                // fill-in Intent may be null and is followed by the flag mask and flag values.
                return IntentSenderRequest(
                    intentSender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!,
                    fillInIntent = parcel.readParcelable<Intent>(Intent::class.java.classLoader),
                    flagsMask = parcel.readInt(),
                    flagsValues = parcel.readInt()
                )
            }
            27 -> {
                return androidx.fragment.app.b_2(parcel)
            }
            28 -> {
                return androidx.fragment.app.c_2(parcel)
            }
            else -> {
                // Any kind outside 0 to 28, negative ones included, ends here: one string and then
                // one int are read into two fields of a new Y_2.
                val fragmentInfo = Y_2()
                fragmentInfo.c = parcel.readString()
                fragmentInfo.d = parcel.readInt()
                return fragmentInfo
            }
        }
    }

    /**
     * Returns an array of the concrete type createFromParcel gives for the same kind, with every
     * slot null; unlisted kinds get Y_2 arrays, matching the fallback branch above.
     */
    override fun newArray(size: Int): Array<out Any?> {
        when (kind) {
            0 -> {
                // Kinds 0 to 13 are types of this package; only 8, EmptyAction, is not read
                // through ItemActionCreator.
                return arrayOfNulls<ItemActionHolder>(size)
            }
            1 -> {
                return arrayOfNulls<TypedItemAction>(size)
            }
            2 -> {
                return arrayOfNulls<DownloadPartGeoAction>(size)
            }
            3 -> {
                return arrayOfNulls<OpenPartGeoAction>(size)
            }
            4 -> {
                return arrayOfNulls<CancelDownloadAction>(size)
            }
            5 -> {
                return arrayOfNulls<DownloadVideoAction>(size)
            }
            6 -> {
                return arrayOfNulls<OpenVideoAction>(size)
            }
            7 -> {
                return arrayOfNulls<ActionCommandC>(size)
            }
            8 -> {
                return arrayOfNulls<EmptyAction>(size)
            }
            9 -> {
                return arrayOfNulls<ActionCommandE>(size)
            }
            10 -> {
                return arrayOfNulls<GeoPoint>(size)
            }
            11 -> {
                return arrayOfNulls<ActionCommandG>(size)
            }
            12 -> {
                return arrayOfNulls<LinkAction>(size)
            }
            13 -> {
                return arrayOfNulls<ActionCommandI>(size)
            }
            14 -> {
                return arrayOfNulls<Account2>(size)
            }
            15 -> {
                return arrayOfNulls<AccountType>(size)
            }
            16 -> {
                return arrayOfNulls<Accounts>(size)
            }
            17 -> {
                return arrayOfNulls<Action>(size)
            }
            18 -> {
                return arrayOfNulls<Alert>(size)
            }
            19 -> {
                return arrayOfNulls<Notice>(size)
            }
            20 -> {
                return arrayOfNulls<ButtonStyle>(size)
            }
            21 -> {
                return arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
            }
            22 -> {
                return arrayOfNulls<MediaDescriptionCompat>(size)
            }
            23 -> {
                return arrayOfNulls<MediaMetadataCompat>(size)
            }
            24 -> {
                return arrayOfNulls<RatingCompat>(size)
            }
            25 -> {
                return arrayOfNulls<ActivityResult>(size)
            }
            26 -> {
                return arrayOfNulls<IntentSenderRequest>(size)
            }
            27 -> {
                return arrayOfNulls<androidx.fragment.app.b_2>(size)
            }
            28 -> {
                return arrayOfNulls<androidx.fragment.app.c_2>(size)
            }
            else -> {
                return arrayOfNulls<Y_2>(size)
            }
        }
    }
}
