package actions

/**
 * The click callback that app.services.ui.DispatchLambda's constructors take with a modifier or a
 * second action; every kind that receives it runs it as a plain `() -> Unit`.
 */
typealias ClickAction = () -> Unit
