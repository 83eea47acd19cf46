package app.card.action

/**
 * Переход по указанному url
 */
data class Launch(val url: String) : ActionResult()
