/*
 * Builds the single "wvGlobalSearch" analytics event from update-flow enums and an optional
 * archive version. Each value goes under a fixed key for the logger.
 */
package kz.garroro.mobile.modules.common.globalsearch.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.CacheStatus
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.ResultType
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateErrorType
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateResult
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateSource

class GlobalSearchEvent(
    from: UpdateSource,
    cache: CacheStatus,
    update: UpdateResult? = null,
    updateError: UpdateErrorType? = null,
    result: ResultType? = null,
    archiveVersion: String? = null,
): AnalyticsEvent {

    override val name: String = "wvGlobalSearch"

    /**
     * Each enum is sent by its name. Arguments left out keep their key with a null value, so every
     * event carries all six keys.
     */
    override val parameters: Map<String, String?> = mapOf(
        "from" to from.name,
        "cache" to cache.name,
        "update" to update?.name,
        "updateError" to updateError?.name,
        "result" to result?.name,
        "archiveVersion" to archiveVersion
    )
}
