package button

/**
 * Colours (as colour ints) and the stroke width and corner radius (in dp) of a CustomButtonView.
 */
data class ButtonStyle(
    val backgroundColor: Int,
    val strokeColor: Int,
    val textColor: Int,
    val strokeWidth: Int,
    val cornerRadius: Int,
)
