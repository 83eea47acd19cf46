/*
 * Three Parcelable enums with one constant each; each writes itself as a single string and leaves
 * reading to a numbered TypedParcelCreator, so writer and reader agree only while each kind number
 * stays paired with its enum.
 */
package app.counter

import android.os.Parcel
import android.os.Parcelable
import app.oauth.error.TypedParcelCreator

/*
 * The counter badge's size, style and type ([CounterUiModel]); each is parcelled by its constant
 * name, which TypedParcelCreator 1, 2 and 3 read back through valueOf.
 */

enum class CounterSize : Parcelable {
    MEDIUM;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the constant's name is written and flags are ignored, so renaming a constant breaks
        // reading it back.
        dest.writeString(name)
    }

    companion object {
        /**
         * Android looks CREATOR up as a static field, hence JvmField; the cast is unchecked, so a
         * wrong kind fails only when a value is read.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CounterSize> = TypedParcelCreator(1) as Parcelable.Creator<CounterSize>
    }
}

enum class CounterStyle : Parcelable {
    DEFAULT;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CounterStyle> = TypedParcelCreator(2) as Parcelable.Creator<CounterStyle>
    }
}

enum class CounterType : Parcelable {
    LIMIT;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CounterType> = TypedParcelCreator(3) as Parcelable.Creator<CounterType>
    }
}
