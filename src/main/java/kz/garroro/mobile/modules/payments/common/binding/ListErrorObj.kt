/*
 * Holds the icon and text to show for a list load error.
 */
package kz.garroro.mobile.modules.payments.common.binding

import android.graphics.drawable.Drawable

data class ListErrorObj(val icon: Drawable, val label: String)
