package app.ui.actions3

/**
 * What a stepper button does; the stepper's label for it is picked by ordinal (app.alipay.ClickHandler
 * kind 24): increase, decrease, delete, in that order.
 */
enum class StepperAction {
    INCREASE,
    DECREASE,
    DELETE,
}
