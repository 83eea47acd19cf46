package app.actions

/** The alert buttons' click callback (ActionsAdapter kind 5): the callback holder the alert builds on its dismiss. */
typealias ButtonClickListener = app.ui.actions.CallbackHolder
