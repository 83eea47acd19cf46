package dispatch

/**
 * The module component's dispatcher, as ArrestedListener kind 20 hands it to the module view model.
 * (FileShareResultCoroutine also dispatches a message to handlers through a Dispatcher; its message and
 * handler types stand nowhere yet, so that member is not written here.)
 */
interface Dispatcher
