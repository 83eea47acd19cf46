package kz.garroro.mobile.modules.payments.common.model

enum class NoOptionsMode(val serverValue: String?) {
        DISABLED("disabled"), HIDDEN("hidden");

        companion object {

            /**
             * Получить состояние по строке сервера.
             * @param value Строка сервера
             * @return соответсвующее состояние или null, если не удалось сконвертить значение
             */
            fun fromStringValue(value: String?): NoOptionsMode? {
                // Linear scan over the constants; a null or unknown server string matches none and
                // yields null rather than throwing.
                values().forEach {
                    if (value == it.serverValue)
                        return it
                }
                return null

            }
        }
    }
