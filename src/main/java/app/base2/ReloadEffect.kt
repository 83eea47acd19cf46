package app.base2

/**
 * Effect the contacts view model emits after a retry or a cleared search; the screen answers it
 * with an empty contact result.
 */
object ReloadEffect : BaseEvent()
