package app.choose.state

/**
 * A state of the history screen, held in the view model's state flow and rendered by the screen:
 * empty, skeleton, the history list, a subscription, an error, and the clear/hide steps between
 * loads.
 */
abstract class ScreenState
