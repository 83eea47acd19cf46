package app.ui.dialog

/** This many dp in pixels, as [ViewUtils.dpToPx] gives them. */
fun Int.dp(): Int = ViewUtils.dpToPx(this)
