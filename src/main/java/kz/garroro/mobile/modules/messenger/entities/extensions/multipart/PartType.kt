package kz.garroro.mobile.modules.messenger.entities.extensions.multipart

/**
 * Типы контента части сообщения (type в [Part])
 */
object PartType {
    /**
     * Compared with the type string in a part; values are case sensitive.
     */
    const val TEXT = "text"
}
