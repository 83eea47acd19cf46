/*
 * States a stored search cache can be in when reported.
 */
package kz.garroro.mobile.modules.common.globalsearch.analytics.model

enum class CacheStatus {
    ACTUAL, EXPIRED, MISSING
}
