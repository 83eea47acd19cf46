package overlay

/** Whether an overlay is shown (FormActionLambda kind 22). */
class OverlayState(val isShown: Boolean)
