/*
 * Rebuilds face check events, related actions, frame data and Play services proxy requests and
 * responses from a Parcel, with the type chosen by the integer the creator was built with. Most
 * kinds read their values one after another, so each branch must read the same values in the same
 * order as they were written, or every later read lands on the wrong bytes. Kinds 20 and 21
 * instead walk tagged fields up to an end offset, so field order inside them is free. newArray
 * hands out typed, null-filled arrays for the same kinds.
 */
package app.facecheck.event

import android.app.PendingIntent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.frame.config.CameraAccessInfo
import app.keys2.ParcelHelpers
import app.widget2.ErrorResponseDto
import actions.model.AsyncError
import com.google.android.gms.auth.api.proxy.ProxyRequest
import com.google.android.gms.auth.api.proxy.ProxyResponse
import java.util.Date

/**
 * One creator serves many types; kind picks the branch, and kinds 22 and above (the message list rows) are
 * read by app.messenger.item.ListItemCreator.
 */
class ParcelableEventCreator(private val kind: Int) : Parcelable.Creator<Any> {
    /**
     * A required value that is absent throws here: the !! reads in kinds 1, 3, 11, 17 and 18 fail
     * on a null string or parcelable, and kind 13 fails if the serializable is not a Date.
     */
    override fun createFromParcel(source: Parcel): Any {
        return when (kind) {
            0 -> source.run {
                // Booleans travel as ints, and any nonzero value reads as true, so 2 gives true
                // just as 1 does.
                val isEnabled = source.readInt() != 0
                val string = source.readString()
                FaceCheckEventVoiceoverChanged(isEnabled, string)
            }
            1 -> source.run {
                // The value travels as a name string, and a null string throws on !! before
                // valueOf runs.
                val cameraAccess = CameraAccessInfo.valueOf(source.readString()!!)
                FaceCheckIntroduction(cameraAccess)
            }
            2 -> source.run {
                // Object kinds read one int and throw it away so that the position moves past it,
                // then return the shared instance instead of a new one. Kinds 4, 5, 6, 10, 12, 14,
                // 15 and 19 follow the same pattern.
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
                return FaceCheckDialogAction.Default
            }
            5 -> source.run {
                source.readInt()
                return Dismissed.DEFAULT
            }
            6 -> source.run {
                source.readInt()
                return Category
            }
            7 -> source.run {
                // Kinds 7, 8 and 9 share one layout of two nullable strings followed by an int,
                // and differ only in the alert type they build. Swapping the two string reads
                // would silently swap the two fields.
                val string = source.readString()
                val string2 = source.readString()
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
                // The values come in the order of one nullable string, one int and five floats,
                // and the constructor argument order alone decides which field each float fills.
                val string = source.readString()
                val intValue = source.readInt()
                val readFloat = source.readFloat()
                val readFloat2 = source.readFloat()
                val readFloat3 = source.readFloat()
                val readFloat4 = source.readFloat()
                val readFloat5 = source.readFloat()
                val readSerializable = source.readSerializable()
                // The serializable must be a Date, and a null or any other class makes this cast
                // throw.
                val boolean = readSerializable as Date
                // The last float is optional behind a presence int: 0 gives null and nothing more
                // is read, while any other value means a float follows.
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
                // ErrorResponseDto's own creator reads the nested value from the current position,
                // and the result is then wrapped in ErrorProcess.
                ErrorResponseDto.CREATOR.createFromParcel(source)
            }.let {
                ErrorProcess(it)
            }
            17 -> source.run {
                // FailedProcess's class loader is passed so that the nested parcelable's class can
                // be resolved; a null result throws on !!.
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
                // end is the offset where this object's fields stop, and the loop reads one header
                // int per field until the position reaches it.
                val end = ParcelHelpers.readHeader(source)
                var position = source.dataPosition()
                var stringValue: String? = null
                // Fields that never appear keep these defaults, so a parcel with only ids 1 and 3
                // gives contentTypeValue 0, null asset bytes, a null bundle and typeValue 0.
                var contentTypeValue = 0
                var sizeValue = 0L
                var assetUrlValue: ByteArray? = null
                var bundleValue: Bundle? = null
                var typeValue = 0
                while (position < end) {
                    // Ids not listed below are handed to skipField with their header, so unknown
                    // fields are stepped over instead of stopping the read.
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
                    // The position is refreshed after every field so that the loop condition sees
                    // how far each read or skip advanced.
                    position = source.dataPosition()
                }
                ParcelHelpers.enforceSizeEnd(source, end)
                ProxyRequest(
                    typeValue,
                    stringValue,
                    contentTypeValue,
                    sizeValue,
                    assetUrlValue,
                    bundleValue
                )
            }
            21 -> source.run {
                // This is the same tagged walk as kind 20, but ids 1 to 5 fill a different set of
                // fields.
                val end = ParcelHelpers.readHeader(source)
                var position = source.dataPosition()
                var typeValue = 0
                var codeValue = 0
                var pendingIntentValue: PendingIntent? = null
                var audioTypeValue = 0
                var bundleValue: Bundle? = null
                var byteArrayValue: ByteArray? = null
                while (position < end) {
                    val field = source.readInt()
                    // The field id sits in the low 16 bits of each field header
                    when (field.toChar()) {
                        '\u0001' -> codeValue = ParcelHelpers.readInt(source, field)
                        '\u0002' -> {
                            // The PendingIntent is rebuilt through its platform CREATOR, together
                            // with the field header.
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
                ParcelHelpers.enforceSizeEnd(source, end)
                // The arguments follow field ids 1 to 5 in order: code, pending intent, audio
                // type, bundle, then byte array.
                ProxyResponse(
                    codeValue,
                    pendingIntentValue,
                    audioTypeValue,
                    bundleValue,
                    byteArrayValue
                )
            }
            else -> app.messenger.item.ListItemCreator<Any>(kind).createFromParcel(source)
        }
    }

    /**
     * Each branch builds an array of its exact element class, which the JVM keeps at runtime, so
     * storing an element of another type into the returned array throws ArrayStoreException
     * despite the Array<Any?> cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // Kinds must match createFromParcel one to one, with ListItemCreator again the fallback.
        return when (kind) {
            // Every slot starts as null, and a size of 0 gives an empty array.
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
            20 -> arrayOfNulls<ProxyRequest>(size)
            21 -> arrayOfNulls<ProxyResponse>(size)
            else -> app.messenger.item.ListItemCreator<Any>(kind).newArray(size)
        } as Array<Any?>
    }
}
