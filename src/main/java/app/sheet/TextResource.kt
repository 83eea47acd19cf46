package app.sheet

import androidx.annotation.StringRes

/** A text given by its string resource (the texts of the popups in app.dialog2). */
class TextResource(@StringRes val resId: Int)
