package app.card.action

/**
 * Завершение сценария с указанным ключом
 */
data class Complete(val scenarioKey: String) : ActionResult()
