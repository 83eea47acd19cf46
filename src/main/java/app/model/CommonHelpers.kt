package app.model

import android.os.Parcel

/**
 * The flag writer the block models use (their part of the merged app.text2.CommonHelpers): the
 * presence flag, then the boolean as 1 or 0, as ModelCreator reads a nullable boolean back.
 */
object CommonHelpers {

    @JvmStatic
    fun writeFlag(dest: Parcel, flags: Int, value: Boolean) {
        dest.writeInt(flags)
        dest.writeInt(if (value) 1 else 0)
    }
}
