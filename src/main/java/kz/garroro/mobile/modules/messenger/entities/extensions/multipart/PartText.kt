/*
 * Holds the text of one message part and an optional style.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.multipart

data class PartText(
        /**
         * Текст
         */
        val text: String,

        /**
         * Стиль текста
         */
        val style: String?
)
