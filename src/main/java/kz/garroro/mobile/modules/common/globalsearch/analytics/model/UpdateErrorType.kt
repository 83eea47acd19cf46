/*
 * Categories of failure reported for a search update.
 */
package kz.garroro.mobile.modules.common.globalsearch.analytics.model

enum class UpdateErrorType {
    SERVICE_ERROR, NETWORK_ERROR, ARCHIVE_ERROR;

    companion object {
        /**
         * Matches names exactly and is case-sensitive; null or unknown input gives null.
         */
        fun fromStringValue(value: String?): UpdateErrorType? = values().firstOrNull { value == it.name }
    }
}
