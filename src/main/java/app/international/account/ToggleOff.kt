package app.international.account

/** A disabled pattern row was tapped; the backdrop sends no result for it (ClickHandler kind 23). */
object ToggleOff : AccountSelectAction()
