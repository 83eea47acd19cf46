package kz.garroro.mobile.modules.messenger.entities.extensions.multipart

import kz.garroro.mobile.utils.json.JSObject

/**
 * Часть сообщения (ext.parts)
 */
data class Part(
        /**
         * Тип контента
         *
         * [PartType]
         */
        val type: String,

        /**
         * Содержание части сообщения
         */
        val data: JSObject?
)
