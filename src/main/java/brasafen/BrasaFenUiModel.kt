/*
 * Parcelable UI state for a bounded non-negative value with optional unit text.
 */
package brasafen

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BrasaFenUiModel(
    val value: Int = 0,
    val minValue: Int = 0,
    val maxValue: Int = Int.MAX_VALUE,
    val unit: String? = null,
    val unitTranscript: String? = null,
    val isDeletable: Boolean = false
) : Parcelable {
    init {
        require(minValue >= 0) { "minValue must be non-negative" }
        require(maxValue >= 0) { "maxValue must be non-negative" }
        // Construction fails here for inverted bounds, e.g. minValue 5 with maxValue 3.
        require(minValue <= maxValue) { "minValue should not exceed maxValue" }
    }
}
