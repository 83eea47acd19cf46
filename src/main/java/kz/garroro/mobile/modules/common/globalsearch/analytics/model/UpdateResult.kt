/*
 * Outcomes of a search update attempt reported to analytics.
 */
package kz.garroro.mobile.modules.common.globalsearch.analytics.model

enum class UpdateResult {
    UPDATED, NOT_MODIFIED, ERROR, LOADING
}
