package app.keys2

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.constraintlayout.widget.ConstraintSet
import constraints.connectTopToBottom
import flowresult.setFragmentResultListener
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * Readers of the "safe parcel" layout the parcel creators of the newer code use (an object header
 * giving the end of the object, then fields each led by an int whose low 16 bits are the field id
 * and whose high 16 bits the size, or 0xFFFF and a size int). They are the Play services
 * [SafeParcelReader]'s; the other members are small helpers the same callers share.
 */
object ParcelHelpers {

    // ---- loggers ----

    /** The error log of [owner], tagged with its class (logging.wrapClassOf). */
    @JvmStatic
    fun wrapClassOf(owner: Any): app.callback.ErrorLogger = logging.wrapClassOf(owner)

    @JvmStatic
    fun logger(owner: Any): app.callback.ErrorLogger = logging.wrapClassOf(owner)

    @JvmStatic
    fun loggerOf(owner: Any): app.callback.ErrorLogger = logging.wrapClassOf(owner)

    @JvmStatic
    fun of(owner: Any): app.callback.ErrorLogger = logging.wrapClassOf(owner)

    /** The same log, as the fingerprint pin store reports its cipher failures to it (ErrorLogger.report). */
    @JvmStatic
    fun reporterFor(owner: Any): app.callback.ErrorLogger = logging.wrapClassOf(owner)

    /**
     * Listens for [key] on the flow activity's fragment manager while [owner] is at least started
     * (flowresult's FlowActivity.setFragmentResultListener), as AlipayFragment listens for the OPay results.
     */
    @JvmStatic
    fun setFragmentResultListener(
        activity: kz.garroro.flow.activity.FlowActivity,
        key: String,
        owner: androidx.lifecycle.LifecycleOwner,
        listener: androidx.fragment.app.FragmentResultListener,
    ) = activity.setFragmentResultListener(key, owner, listener)

    /** The app's Koin container ([app.di3.AppKoinProvider]), for the owners that reach it through here. */
    @JvmStatic
    fun getKoin(): org.koin.core.Koin = app.di3.AppKoinProvider.koin

    // ---- object header and end ----

    /** Reads the object header and returns the parcel position where the object's fields end. */
    @JvmStatic
    fun readHeader(parcel: Parcel): Int = SafeParcelReader.validateObjectHeader(parcel)

    @JvmStatic
    fun validateHeader(parcel: Parcel): Int = SafeParcelReader.validateObjectHeader(parcel)

    @JvmStatic
    fun validateObjectHeader(parcel: Parcel): Int = SafeParcelReader.validateObjectHeader(parcel)

    /** Fails unless the fields were read up to [end] exactly. */
    @JvmStatic
    fun ensureAtEnd(parcel: Parcel, end: Int) = SafeParcelReader.ensureAtEnd(parcel, end)

    @JvmStatic
    fun enforceSizeEnd(parcel: Parcel, end: Int) = SafeParcelReader.ensureAtEnd(parcel, end)

    @JvmStatic
    fun checkAtEnd(parcel: Parcel, end: Int) = SafeParcelReader.ensureAtEnd(parcel, end)

    // ---- field headers ----

    /** The size in bytes of the field led by [header]; reads the size int when the header holds none. */
    @JvmStatic
    fun readSize(parcel: Parcel, header: Int): Int = SafeParcelReader.readSize(parcel, header)

    /** Fails unless a field of a fixed-size type has that [expected] size. */
    @JvmStatic
    fun enforceSize(parcel: Parcel, size: Int, expected: Int) {
        if (size != expected) {
            val hex = Integer.toHexString(size)
            throw SafeParcelReader.ParseException("Expected size $expected got $size (0x$hex)", parcel)
        }
    }

    /** Skips a field this reader does not know (written by a newer version). */
    @JvmStatic
    fun skipField(parcel: Parcel, header: Int) = SafeParcelReader.skipUnknownField(parcel, header)

    // ---- fields ----

    @JvmStatic
    fun readString(parcel: Parcel, header: Int): String? = SafeParcelReader.createString(parcel, header)

    @JvmStatic
    fun readInt(parcel: Parcel, header: Int): Int = SafeParcelReader.readInt(parcel, header)

    @JvmStatic
    fun readBoolean(parcel: Parcel, header: Int): Boolean = SafeParcelReader.readBoolean(parcel, header)

    @JvmStatic
    fun readLong(parcel: Parcel, header: Int): Long = SafeParcelReader.readLong(parcel, header)

    @JvmStatic
    fun readFloat(parcel: Parcel, header: Int): Float = SafeParcelReader.readFloat(parcel, header)

    /** An Integer field: null when written as absent. */
    @JvmStatic
    fun readIntObject(parcel: Parcel, header: Int): Int? = SafeParcelReader.readIntegerObject(parcel, header)

    @JvmStatic
    fun readInteger(parcel: Parcel, header: Int): Int? = SafeParcelReader.readIntegerObject(parcel, header)

    @JvmStatic
    fun readLongObject(parcel: Parcel, header: Int): Long? = SafeParcelReader.readLongObject(parcel, header)

    @JvmStatic
    fun readDoubleObject(parcel: Parcel, header: Int): Double? = SafeParcelReader.readDoubleObject(parcel, header)

    @JvmStatic
    fun readNullableDouble(parcel: Parcel, header: Int): Double? = SafeParcelReader.readDoubleObject(parcel, header)

    @JvmStatic
    fun readByteArray(parcel: Parcel, header: Int): ByteArray? = SafeParcelReader.createByteArray(parcel, header)

    @JvmStatic
    fun readIntArray(parcel: Parcel, header: Int): IntArray? = SafeParcelReader.createIntArray(parcel, header)

    @JvmStatic
    fun readStringArrayList(parcel: Parcel, header: Int): ArrayList<String>? = SafeParcelReader.createStringList(parcel, header)

    @JvmStatic
    fun readBundle(parcel: Parcel, header: Int): Bundle? = SafeParcelReader.createBundle(parcel, header)

    @JvmStatic
    fun readBinder(parcel: Parcel, header: Int): IBinder? = SafeParcelReader.readIBinder(parcel, header)

    @JvmStatic
    fun <T : Parcelable> readParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? =
        SafeParcelReader.createParcelable(parcel, header, creator)

    @JvmStatic
    fun <T> readTypedArrayList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? =
        SafeParcelReader.createTypedList(parcel, header, creator)

    @JvmStatic
    fun <T> readTypedList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? =
        SafeParcelReader.createTypedList(parcel, header, creator)

    @JvmStatic
    fun <T> readTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? =
        SafeParcelReader.createTypedArray(parcel, header, creator)

    /**
     * Reads one parcelable (written with writeParcelable) with [type]'s class loader into [list]
     * and gives the index moved on by [step]: one step of a list reader's loop.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Parcelable> readParcelableInto(type: Class<*>, parcel: Parcel, list: MutableList<T>, index: Int, step: Int): Int {
        list.add(parcel.readParcelable<T>(type.classLoader) as T)
        return index + step
    }

    // ---- other shared helpers ----

    /** The "X-Features" header value: the feature names joined by "|"; none gives "". */
    @JvmStatic
    fun joinWithPipe(values: Iterable<*>?): String = values?.joinToString("|") ?: ""

    /** A provider's result, which must not be null. */
    @JvmStatic
    fun <T> checkNotNull(value: T?): T =
        value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

    @JvmStatic
    fun <T> checkProvidesNotNull(value: T?): T = checkNotNull(value)

    /** Puts the top of view [viewId] below the bottom of view [anchorId], [margin] px apart. */
    @JvmStatic
    fun connectTopToBottom(set: ConstraintSet, viewId: Int, anchorId: Int, margin: Int) {
        set.connectTopToBottom(viewId, anchorId, margin)
    }

    /**
     * A channel of [capacity] elements. [defaultsMask] tells which of the overflow policy and the
     * undelivered-element handler were left to their defaults (bits 2 and 4), as in a call without
     * them.
     */
    @JvmStatic
    fun createChannel(capacity: Int, defaultsMask: Int, onUndeliveredElement: ((Any?) -> Unit)?): Channel<Any?> {
        val handler = if (defaultsMask and 4 != 0) null else onUndeliveredElement
        return Channel(capacity, BufferOverflow.SUSPEND, handler)
    }
}
