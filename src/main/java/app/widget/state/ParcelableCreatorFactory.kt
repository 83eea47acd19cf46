/*
 * One Parcelable.Creator serves many unrelated model types, and the int passed in picks which one.
 * createFromParcel reads the fields in the order that type wrote them and builds the object.
 * newArray returns a typed array of nulls for the same type number. Each type number used in one
 * method must mean the same class in the other. Any number not listed falls through to
 * EmptyPayload.
 */
package app.widget.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.analytics.event3.AnalyticsPayload
import app.comment.reply.PartCommentReplyUiModel
import app.currency2.Currency
import app.docsign.key.DocSignKeyData
import app.docsign.key.DocSignPasswordData
import app.imagepicker.*
import app.picker.CaptureSource
import account3.AccountAction
import account3.Category
import app.parcel12.EmptyPayload

class ParcelableCreatorFactory(
    private val type: Int
) : Parcelable.Creator<Any> {
    /**
     * A string read with !! throws NullPointerException when the parcel holds null there. Each
     * read advances the parcel, so a field read out of order corrupts every read after it.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (type) {
            0 -> return StepStatus.valueOf(parcel.readString()!!)
            // Reads the step number and three strings. The nested StepStatus is then read from the
            // same parcel, after those four fields.
            1 -> return NumberedStepData(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), StepStatus.CREATOR.createFromParcel(parcel))
            2 -> return PartCommentReplyUiModel(parcel.readString()!!)
            3 -> {
                val readString = parcel.readString()
                val readString2 = parcel.readString()
                val readInt = parcel.readInt()
                // The entry count comes first and sizes the map. A count of 2, for example, reads
                // four strings as key, value, key, value. A count of 0 leaves the map empty.
                val linkedHashMap = LinkedHashMap<String, String>(readInt)
                for (b in 0 until readInt) {
                    linkedHashMap.put(parcel.readString()!!, parcel.readString()!!)
                }
                // The string list comes after the map entries, so it is read last.
                return AnalyticsPayload(readString, readString2, parcel.createStringArrayList()!!, linkedHashMap)
            }
            4 -> {
                val readString = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                val readString2 = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                // The first string read becomes the second constructor argument and the second
                // string becomes the first. A null in either place throws IllegalStateException.
                return Currency(readString2, readString)
            }
            5 -> return DocSignKeyData(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            6 -> return DocSignPasswordData(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            // A null string is replaced by an empty one, so the action never holds null. The same
            // holds for cases 16 and 22.
            7 -> return ButtonTypeAction(parcel.readString() ?: "")
            8 -> {
                // Singleton results still consume one int so the parcel position stays in step.
                // The value is ignored and the shared object is returned.
                parcel.readInt()
                return CameraResult
            }
            9 -> {
                parcel.readInt()
                return GalleryResult
            }
            10 -> {
                parcel.readInt()
                return VideoResult
            }
            11 -> {
                parcel.readInt()
                return AudioResult
            }
            12 -> {
                parcel.readInt()
                return FileResult
            }
            13 -> {
                parcel.readInt()
                return DocumentResult
            }
            14 -> {
                parcel.readInt()
                return ScanResult
            }
            15 -> {
                parcel.readInt()
                return SuccessResult.instance
            }
            16 -> return ButtonTypeResult(parcel.readString() ?: "")
            17 -> {
                parcel.readInt()
                return RetryResult
            }
            18 -> {
                parcel.readInt()
                return DismissResult
            }
            19 -> {
                parcel.readInt()
                return SkipResult
            }
            20 -> {
                parcel.readInt()
                return BackResult
            }
            21 -> {
                parcel.readInt()
                return CancelledResult
            }
            22 -> return UrlResult(parcel.readString() ?: "")
            23 -> {
                val readInt = parcel.readInt()
                val arrayList = ArrayList<Parcelable>(readInt)
                for (b in 0 until readInt) {
                    // Every element must be non-null and comes back through MediaUrisResult's
                    // class loader. The CaptureSource is read after all of them.
                    arrayList.add(parcel.readParcelable<Parcelable>(MediaUrisResult::class.java.classLoader)!!)
                }
                return MediaUrisResult(arrayList, CaptureSource.CREATOR.createFromParcel(parcel))
            }
            24 -> {
                parcel.readInt()
                return TimeoutResult
            }
            // The URI comes first and is cast to Uri, then its CaptureSource.
            25 -> return MediaUriResult(parcel.readParcelable<Parcelable>(MediaUriResult::class.java.classLoader) as Uri, CaptureSource.CREATOR.createFromParcel(parcel))
            // The throwable comes back through Java serialization.
            26 -> return ErrorResult(parcel.readSerializable() as Throwable)
            27 -> {
                parcel.readInt()
                return ClosedResult
            }
            28 -> {
                // A 0 flag means there is no category. Any other value is followed by the enum
                // name. The three strings come after it either way.
                val category: Category? = if (parcel.readInt() == 0) null else Category.valueOf(parcel.readString()!!)
                return AccountAction(category, parcel.readString(), parcel.readString(), parcel.readString())
            }
            else -> {
                // Unknown types read one int and yield EmptyPayload rather than throwing.
                parcel.readInt()
                return EmptyPayload
            }
        }
    }

    /**
     * Each branch creates an array of the element type that the matching createFromParcel branch
     * returns.
     */
    override fun newArray(size: Int): Array<out Any?> {
        when (type) {
            0 -> return arrayOfNulls<StepStatus>(size)
            1 -> return arrayOfNulls<NumberedStepData>(size)
            2 -> return arrayOfNulls<PartCommentReplyUiModel>(size)
            3 -> return arrayOfNulls<AnalyticsPayload>(size)
            4 -> return arrayOfNulls<Currency>(size)
            5 -> return arrayOfNulls<DocSignKeyData>(size)
            6 -> return arrayOfNulls<DocSignPasswordData>(size)
            7 -> return arrayOfNulls<ButtonTypeAction>(size)
            8 -> return arrayOfNulls<CameraResult>(size)
            9 -> return arrayOfNulls<GalleryResult>(size)
            10 -> return arrayOfNulls<VideoResult>(size)
            11 -> return arrayOfNulls<AudioResult>(size)
            12 -> return arrayOfNulls<FileResult>(size)
            13 -> return arrayOfNulls<DocumentResult>(size)
            14 -> return arrayOfNulls<ScanResult>(size)
            15 -> return arrayOfNulls<SuccessResult>(size)
            16 -> return arrayOfNulls<ButtonTypeResult>(size)
            17 -> return arrayOfNulls<RetryResult>(size)
            18 -> return arrayOfNulls<DismissResult>(size)
            19 -> return arrayOfNulls<SkipResult>(size)
            20 -> return arrayOfNulls<BackResult>(size)
            21 -> return arrayOfNulls<CancelledResult>(size)
            22 -> return arrayOfNulls<UrlResult>(size)
            23 -> return arrayOfNulls<MediaUrisResult>(size)
            24 -> return arrayOfNulls<TimeoutResult>(size)
            25 -> return arrayOfNulls<MediaUriResult>(size)
            26 -> return arrayOfNulls<ErrorResult>(size)
            27 -> return arrayOfNulls<ClosedResult>(size)
            28 -> return arrayOfNulls<AccountAction>(size)
            else -> return arrayOfNulls<EmptyPayload>(size)
        }
    }
}
