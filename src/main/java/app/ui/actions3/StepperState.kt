package app.ui.actions3

/**
 * The state of a stepper button; a disabled one gets the disabled text after its label
 * (app.alipay.ClickHandler kind 24); an active one is drawn enabled (app.ui.actions3 state suppliers).
 */
enum class StepperState {
    ACTIVE,
    DISABLED,
}
