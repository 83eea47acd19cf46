package app.core2

/**
 * Media3's chunk output that R8 merged into TaggedHolder (the sample queue for a track type, or a
 * dummy output with a warning when none was registered), split out as it stood there. No file
 * builds it or calls it; it stays listed.
 */
class BaseMediaChunkOutput(
    val kind: Int,
    var primary: Any?,
    var secondary: Any?,
) {

    fun getTrackForType(i: Int): t3.D_2 {
        var i2 = 0
        while (true) {
            val iArr = this.primary as IntArray
            // When no track of this type was registered, it logs a warning and returns a fresh
            // t3.k_2 rather than failing.
            if (i2 >= iArr.size) {
                W2.a_2.B("Unmatched track of type: $i")
                return t3.k_2()
            }
            if (i == iArr[i2]) {
                return (this.secondary as Array<l3.S_2>)[i2]
            }
            i2++
        }
    }
}
