package extensions

import android.widget.TextView
import androidx.annotation.StyleRes
import app.ui.dialog.ViewUtils

/** Applies the text appearance style [styleRes] to this text view (the same as ViewUtils.applyTextAppearance). */
fun TextView.applyTextAppearance(@StyleRes styleRes: Int) = ViewUtils.applyTextAppearance(this, styleRes)
