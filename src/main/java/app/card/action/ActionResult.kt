package app.card.action

/**
 * Результат добавления карты: переход по url (Launch) или завершение сценария (Complete)
 */
sealed class ActionResult
