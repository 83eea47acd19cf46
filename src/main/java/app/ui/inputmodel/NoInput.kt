/*
 * A data-free input model; Parcelize restores it as this same single instance.
 */
package app.ui.inputmodel

import kotlinx.parcelize.Parcelize

@Parcelize
object NoInput : ParcelBase()
