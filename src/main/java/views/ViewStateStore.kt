package views

/** The module component's storage, as ArrestedListener kind 20 hands it to the module view model. */
interface ViewStateStore
