package app.facecheck.event

import android.app.PendingIntent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.chat.action.ChatType
import app.chat.action.TagMessage
import app.frame.config.CameraAccessInfo
import app.keys2.ParcelHelpers
import app.message3.Message2
import app.message3.SenderData
import app.messenger.item.BlockItem
import app.messenger.item.HeaderItem
import app.messenger.item.HeaderType
import app.messenger.item.InfoItem
import app.messenger.item.PlainItem
import app.messenger.item.PresenceStatusItem
import app.messenger.item.StatusItem
import app.messenger.item.TagsItem
import app.messenger.item.VideoFileTooLarge
import app.widget2.ErrorResponseDto
import actions.model.AsyncError
import media.MediaPayload
import media.MediaPayloadWithIntent
import com.google.android.gms.internal.mlkit_vision_internal_vkp.ComposeCompatHelper
import java.util.ArrayList
import java.util.Date

/**
 * One creator serves many types; kind picks the branch, and any kind above 28 reads a TagsItem.
 */
class ParcelableEventCreator(private val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Reads must mirror the write order of each type exactly, or every later field shifts.
     */
    override fun createFromParcel(source: Parcel): Any {
        return when (kind) {
            0 -> source.run {
                // Booleans travel as an int, where any nonzero value means true.
                val isEnabled = source.readInt() != 0
                val string = source.readString()
                FaceCheckEventVoiceoverChanged(isEnabled, string)
            }
            1 -> source.run {
                // A null or unknown enum name throws here, so the writer must always send a valid
                // name.
                val cameraAccess = CameraAccessInfo.valueOf(source.readString()!!)
                FaceCheckIntroduction(cameraAccess)
            }
            2 -> source.run {
                // Objects still consume the int written for them, keeping the parcel position
                // aligned.
                source.readInt()
                return FaceCheckEventSingleton
            }
            3 -> FaceCheckResultFailed(
                if (source.readInt() != 0) {
                    OptionalFlag.valueOf(
                        source.readString()!!
                    )
                } else {
                    null
                }
            )
            4 -> source.run {
                source.readInt()
                return FaceCheckDialogAction
            }
            5 -> source.run {
                source.readInt()
                return Dismissed
            }
            6 -> source.run {
                source.readInt()
                return Category
            }
            7 -> source.run {
                val string = source.readString()
                val string2 = source.readString()
                // The two strings come first and the int last; swapping them misreads all three.
                val intValue = source.readInt()
                StepFailedAlert(string, string2, intValue)
            }
            8 -> source.run {
                val string = source.readString()
                val string2 = source.readString()
                val intValue = source.readInt()
                StepTimeoutAlertClose(string, string2, intValue)
            }
            9 -> source.run {
                val string = source.readString()
                val string2 = source.readString()
                val intValue = source.readInt()
                StepTimeoutAlertRetry(string, string2, intValue)
            }
            10 -> source.run {
                source.readInt()
                return ErrorProcessCancel
            }
            11 -> Navigate(
                source.readString()!!
            )
            12 -> source.run {
                source.readInt()
                return CloseResult
            }
            13 -> source.run {
                val string = source.readString()
                val intValue = source.readInt()
                val readFloat = source.readFloat()
                val readFloat2 = source.readFloat()
                val readFloat3 = source.readFloat()
                val readFloat4 = source.readFloat()
                val readFloat5 = source.readFloat()
                // The timestamp arrives serialized and is cast to Date, so any other type throws.
                val readSerializable = source.readSerializable()
                val boolean = readSerializable as Date
                // Nullable float: a zero int marks null, otherwise the value follows, for example
                // 1 then 0.5 gives 0.5.
                val float = if (source.readInt() != 0) {
                    source.readFloat()
                } else {
                    null
                }
                FrameData(
                    string,
                    intValue,
                    readFloat,
                    readFloat2,
                    readFloat3,
                    readFloat4,
                    readFloat5,
                    boolean,
                    float
                )
            }
            14 -> source.run {
                source.readInt()
                return ErrorProcessNone
            }
            15 -> source.run {
                source.readInt()
                return ActionCallback
            }
            16 -> source.run {
                // The nested DTO is read inline with its own creator, with no null marker in
                // front.
                ErrorResponseDto.CREATOR.createFromParcel(source)
            }.let {
                ErrorProcess(it)
            }
            17 -> source.run {
                // The class loader is needed to resolve the nested Parcelable; a null result
                // throws.
                val x = source.readParcelable<AsyncError>(
                    FailedProcess::class.java.classLoader
                )!!
                FailedProcess(x)
            }
            18 -> source.run {
                val string = source.readString()!!
                OpenUrl(string)
            }
            19 -> source.run {
                source.readInt()
                return FaceCheckEventCancel
            }
            20 -> source.run {
                // Returns the absolute end position of this block, so the loop stops exactly
                // there.
                val end = ParcelHelpers.readHeader(source)
                var position = source.dataPosition()
                var stringValue: String? = null
                var contentTypeValue = 0
                var sizeValue = 0L
                var assetUrlValue: ByteArray? = null
                var bundleValue: Bundle? = null
                var typeValue = 0
                // Fields may come in any order; each header carries the id and the size used for
                // reading or skipping.
                while (position < end) {
                    val field = source.readInt()
                    // The field id sits in the low 16 bits of each field header
                    when (field.toChar()) {
                        '\u0001' -> stringValue = ParcelHelpers.readString(source, field)
                        '\u0002' -> contentTypeValue = ParcelHelpers.readInt(source, field)
                        '\u0003' -> sizeValue = ParcelHelpers.readLong(source, field)
                        '\u0004' -> assetUrlValue = ParcelHelpers.readByteArray(source, field)
                        '\u0005' -> bundleValue = ParcelHelpers.readBundle(source, field)
                        '\u03e8' -> typeValue = ParcelHelpers.readInt(source, field)
                        else -> ParcelHelpers.skipField(source, field)
                    }
                    // Position is refreshed after every field; a reader that left it unmoved would
                    // loop forever.
                    position = source.dataPosition()
                }
                // Checks the reader stopped exactly at the declared end before the object is
                // built.
                ParcelHelpers.enforceSizeEnd(source, end)
                // Fields never seen keep their defaults: zero, or null for the objects.
                MediaPayload(
                    typeValue,
                    stringValue,
                    contentTypeValue,
                    sizeValue,
                    assetUrlValue,
                    bundleValue
                )
            }
            21 -> source.run {
                // Same tagged layout as kind 20, with a different set of fields.
                val end = ParcelHelpers.readHeader(source)
                var position = source.dataPosition()
                var typeValue = 0
                var codeValue = 0
                var pendingIntentValue: PendingIntent? = null
                var audioTypeValue = 0
                var bundleValue: Bundle? = null
                var byteArrayValue: ByteArray? = null
                // Field 1000 holds the type; ids 1 to 5 hold the payload fields.
                while (position < end) {
                    val field = source.readInt()
                    // The field id sits in the low 16 bits of each field header
                    when (field.toChar()) {
                        '\u0001' -> codeValue = ParcelHelpers.readInt(source, field)
                        '\u0002' -> {
                            // The pending intent is rebuilt through its own creator inside the
                            // field.
                            val pendingIntent = ParcelHelpers.readParcelable(source, field, PendingIntent.CREATOR)
                            pendingIntentValue = pendingIntent
                        }
                        '\u0003' -> audioTypeValue = ParcelHelpers.readInt(source, field)
                        '\u0004' -> {
                            val bundle = ParcelHelpers.readBundle(source, field)
                            bundleValue = bundle
                        }
                        '\u0005' -> {
                            val byteArray = ParcelHelpers.readByteArray(source, field)
                            byteArrayValue = byteArray
                        }
                        '\u03e8' -> typeValue = ParcelHelpers.readInt(source, field)
                        else -> ParcelHelpers.skipField(source, field)
                    }
                    position = source.dataPosition()
                }
                // A length mismatch fails here instead of leaving the parcel misaligned.
                ParcelHelpers.enforceSizeEnd(source, end)
                MediaPayloadWithIntent(
                    typeValue,
                    codeValue,
                    pendingIntentValue,
                    audioTypeValue,
                    bundleValue,
                    byteArrayValue
                )
            }
            22 -> {
                // Message text is read first through its own creator, before the flags.
                val text = Message2.CREATOR.createFromParcel(source)
                val z = source.readInt() != 0
                val z2 = source.readInt() != 0
                // The chat type is optional, so a presence int comes before its name.
                val name: ChatType? =
                    if (source.readInt() != 0) ChatType.valueOf(source.readString()!!) else null
                // The last argument marks the first parameter as taking its default
                BlockItem(null, text, z, z2, name, 1)
            }
            23 -> {
                // The id is a long, read as eight bytes before the flag.
                val id = source.readLong()
                val z = source.readInt() != 0
                val name = HeaderType.valueOf(source.readString()!!)
                HeaderItem(id, z, name)
            }
            24 -> {
                val text = Message2.CREATOR.createFromParcel(source)
                val z = source.readInt() != 0
                InfoItem(text, z)
            }
            25 -> {
                val text = Message2.CREATOR.createFromParcel(source)
                val z = source.readInt() != 0
                val z2 = source.readInt() != 0
                // The too-large marker may be null; the class loader resolves its concrete type.
                val tooLarge = source.readParcelable<VideoFileTooLarge>(
                    PlainItem::class.java.classLoader
                )
                PlainItem(text, z, z2, tooLarge)
            }
            26 -> {
                // The flag is read before the string, the reverse of the constructor order.
                val isEdited = source.readInt() != 0
                val duration = source.readString()!!
                VideoFileTooLarge(duration, isEdited)
            }
            27 -> {
                val senderData = SenderData.CREATOR.createFromParcel(source)
                // The logout time is a long that follows the sender data.
                val logoutAt = source.readLong()
                val z = source.readInt() != 0
                PresenceStatusItem(senderData, logoutAt, z)
            }
            28 -> {
                val text = Message2.CREATOR.createFromParcel(source)
                val z = source.readInt() != 0
                StatusItem(text, z)
            }
            else -> source.run {
                // The list length comes first; each loop pass may fill several items and return
                // the next index.
                val size = source.readInt()
                val arrayList = ArrayList<TagMessage>(size)
                var i = 0
                // Stops only when the index equals size exactly, so the helper must never step
                // past it.
                while (i != size) {
                    i = ComposeCompatHelper.readIntoList(
                        TagMessage.CREATOR,
                        source,
                        arrayList,
                        i,
                        1
                    )
                }
                // The trailing fields are read only after the whole list is consumed.
                val z = source.readInt() != 0
                val id = source.readLong()
                val z2 = source.readInt() != 0
                TagsItem(arrayList, z, id, z2)
            }
        }
    }

    /**
     * Typed arrays are returned as Array<Any?> to fit the shared creator type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // Kinds must match createFromParcel one to one, with TagsItem again the fallback.
        return when (kind) {
            0 -> arrayOfNulls<FaceCheckEventVoiceoverChanged>(size)
            1 -> arrayOfNulls<FaceCheckIntroduction>(size)
            2 -> arrayOfNulls<FaceCheckEventSingleton>(size)
            3 -> arrayOfNulls<FaceCheckResultFailed>(size)
            4 -> arrayOfNulls<FaceCheckDialogAction>(size)
            5 -> arrayOfNulls<Dismissed>(size)
            6 -> arrayOfNulls<Category>(size)
            7 -> arrayOfNulls<StepFailedAlert>(size)
            8 -> arrayOfNulls<StepTimeoutAlertClose>(size)
            9 -> arrayOfNulls<StepTimeoutAlertRetry>(size)
            10 -> arrayOfNulls<ErrorProcessCancel>(size)
            11 -> arrayOfNulls<Navigate>(size)
            12 -> arrayOfNulls<CloseResult>(size)
            13 -> arrayOfNulls<FrameData>(size)
            14 -> arrayOfNulls<ErrorProcessNone>(size)
            15 -> arrayOfNulls<ActionCallback>(size)
            16 -> arrayOfNulls<ErrorProcess>(size)
            17 -> arrayOfNulls<FailedProcess>(size)
            18 -> arrayOfNulls<OpenUrl>(size)
            19 -> arrayOfNulls<FaceCheckEventCancel>(size)
            20 -> arrayOfNulls<MediaPayload>(size)
            21 -> arrayOfNulls<MediaPayloadWithIntent>(size)
            22 -> arrayOfNulls<BlockItem>(size)
            23 -> arrayOfNulls<HeaderItem>(size)
            24 -> arrayOfNulls<InfoItem>(size)
            25 -> arrayOfNulls<PlainItem>(size)
            26 -> arrayOfNulls<VideoFileTooLarge>(size)
            27 -> arrayOfNulls<PresenceStatusItem>(size)
            28 -> arrayOfNulls<StatusItem>(size)
            else -> arrayOfNulls<TagsItem>(size)
        } as Array<Any?>
    }
}
