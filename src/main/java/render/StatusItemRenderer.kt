package render

/**
 * Draws a payment form's status and location items and reports their taps to [actioner]
 * (FormActionLambda kinds 13-15), unless [formState] locks the form.
 */
class StatusItemRenderer(
    val actioner: FormActioner,
    val formState: FormState,
)
