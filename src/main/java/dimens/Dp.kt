package dimens

import app.ui.dialog.ViewUtils

/** This many dp in pixels, as [ViewUtils.dpToPx] gives them (the property form of `app.ui.dialog.dp()`). */
val Int.dp: Int
    get() = ViewUtils.dpToPx(this)
