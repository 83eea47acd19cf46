package app.holder2

import java.util.Arrays

/**
 * The ConstraintLayout motion oscillator that R8 merged into PayloadHolder (kind 9: sorted
 * positions with their periods), split out as it stood there. No project file builds it, so it stays listed.
 */
class Oscillator(@JvmField val kind: Int, @JvmField var primary: Any?, @JvmField var tertiary: Any?, @JvmField var secondary: Any?) {

    fun insertSample(position: Double, period: Float) {
        val insertedCount = (primary as FloatArray).size + 1
        // A missing position gives a negative result from the search, which is turned back into
        // the point where it belongs in sorted order.
        var insertionIndex = Arrays.binarySearch(tertiary as DoubleArray, position)
        if (insertionIndex < 0) {
            insertionIndex = -insertionIndex - 1
        }

        // Both arrays grow by one first; the shift then opens the slot, so positions stay sorted
        // and each period stays paired with its position.
        tertiary = (tertiary as DoubleArray).copyOf(insertedCount)
        primary = (primary as FloatArray).copyOf(insertedCount)
        // Secondary is replaced by a new zero-filled array of the new length.
        secondary = DoubleArray(insertedCount)

        System.arraycopy(
            tertiary as DoubleArray, insertionIndex,
            tertiary as DoubleArray, insertionIndex + 1, insertedCount - insertionIndex - 1);
        (tertiary as DoubleArray)[insertionIndex] = position
        (primary as FloatArray)[insertionIndex] = period
    }

    override fun toString(): String {
        return if (kind == 9) {
            "pos =" + Arrays.toString(tertiary as DoubleArray?) + " period=" + Arrays.toString(primary as FloatArray?)
        } else {
            super.toString()
        }
    }
}
