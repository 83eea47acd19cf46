/*
 * Picks a white background with an optional brightness, or a plain black one.
 */
package kz.garroro.mobile.modules.common.facecheck.views.model

internal sealed class GarroroIdBackground {
    class White(val brightness: Float?) : GarroroIdBackground()
    object Black : GarroroIdBackground()
}
