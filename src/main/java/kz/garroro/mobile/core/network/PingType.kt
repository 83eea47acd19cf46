/*
 * Maps integer ping codes to kinds; fromIntValue returns null for unknown codes.
 */
package kz.garroro.mobile.core.network

internal enum class PingType(val value: Int) {

    CHECK_CONNECTION(0),
    PROLONG_BACK_SESSION(1),
    PROLONG_CORE_SESSION(2);

    companion object {
        fun fromIntValue(value: Int): PingType? = values().find { it.value == value }
    }

}
