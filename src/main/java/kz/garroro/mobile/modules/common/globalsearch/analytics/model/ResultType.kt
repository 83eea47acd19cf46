/*
 * Where the shown search result came from, for analytics.
 */
package kz.garroro.mobile.modules.common.globalsearch.analytics.model

enum class ResultType {
    CACHE, LOADED, FAILED
}
