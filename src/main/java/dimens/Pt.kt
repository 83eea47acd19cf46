package dimens

import app.ui.dialog.ViewUtils

/** This many design points in pixels; a design point is one dp on Android, so this equals [dp]. */
val Int.pt: Int
    get() = ViewUtils.dpToPx(this)
