/*
 * Maps report types to and from their lowercase string values.
 */
package kz.garroro.mobile.modules.messenger.platform.services.model

enum class ReportType ( private val value: String ) {

    REQUIRED ( "required" ),

    NONE ( "none" );

    fun toStringValue(): String = value

    companion object {
        /**
         * Returns null for null input or for any string not exactly equal to a value, so matching
         * is case-sensitive.
         */
        fun fromStringValue ( value: String? ): ReportType ? =
            value ?.let { v -> values ( ).firstOrNull { it.value == v } }
    }

}
