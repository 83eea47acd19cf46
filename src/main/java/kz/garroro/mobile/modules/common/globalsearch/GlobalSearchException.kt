/*
 * Carries a global-search error category and message, with the original exception kept as the
 * cause.
 */
package kz.garroro.mobile.modules.common.globalsearch

import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateErrorType

class GlobalSearchException internal constructor(
    val error: UpdateErrorType,
    val errorMessage: String,
    val exception: Exception
) : Exception(errorMessage, exception)
