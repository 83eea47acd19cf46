package kz.garroro.mobile.modules.common.globalsearch.analytics.model

/**
 * Параметры обновления Global Search
 */
class GlobalSearchUpdateData(
    val update: UpdateResult,
    val errorType: UpdateErrorType?
)
