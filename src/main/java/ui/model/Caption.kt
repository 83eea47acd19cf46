/*
 * A parcelable Modification variant that carries one caption string.
 */
package ui.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class Caption(
    val caption: String
) : Modification()
