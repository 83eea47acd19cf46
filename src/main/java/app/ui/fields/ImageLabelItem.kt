/*
 * Holds a drawable with optional title, subtitle, hint and value texts, plus an integer sort
 * order.
 */
package app.ui.fields

import android.graphics.drawable.Drawable

class ImageLabelItem(
    val imageRes: Drawable,
    val title: String?,
    val subtitle: String?,
    val hint: String?,
    val value: String?,
    val sortOrder: Int
)
