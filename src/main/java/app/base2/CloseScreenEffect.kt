package app.base2

/**
 * Effect the contacts view model emits when its screen should close.
 */
object CloseScreenEffect : BaseEvent()
