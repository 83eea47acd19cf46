package app.ui.actions3

/**
 * The state of a stepper button; a disabled one gets the disabled text after its label
 * (app.alipay.ClickHandler kind 24). No caller names the other states.
 */
enum class StepperState {
    DISABLED,
}
