/*
 * A parcelable Modification variant that carries the text of a link.
 */
package ui.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class Link(
    val linkText: String
) : Modification()
