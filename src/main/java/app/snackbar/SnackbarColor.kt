package app.snackbar

import androidx.annotation.ColorRes

/**
 * Background colour of a [SnackbarLayout]; [color] is the tint the layout applies.
 */
enum class SnackbarColor(@ColorRes val color: Int) {
    GREEN(R.color.ds_green_600),
    GRAY(R.color.color_gray),
}
