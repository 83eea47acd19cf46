package render

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

/**
 * Draws a payment form's items and passes their taps to [actioner] (FormActionLambda kinds 4-12),
 * unless [formState] blocks the form; [pressOffset] is where the last press landed, if any.
 */
class FormItemRenderer(
    val actioner: FormActioner,
    val formState: FormState,
    val pressOffset: State<Offset>?,
)
