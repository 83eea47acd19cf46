/*
 * Holds an icon's URL, horizontal and vertical position strings, and its width and height.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class IconData(val url: String, val hPos: String, val vPos: String, val width: Double, val height: Double)
