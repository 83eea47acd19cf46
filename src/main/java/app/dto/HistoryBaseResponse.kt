package app.dto

import base.error.BaseError

/**
 * History response envelope read by HistoryBaseResponseSerializer; seen is the bitmask of decoded
 * elements, and both elements are optional.
 */
public class HistoryBaseResponse(
    seen: Int,
    data: HistoryItemResponse?,
    error: BaseError?
) {
    public val data: HistoryItemResponse? = if ((seen and 1) == 0) null else data
    public val error: BaseError? = if ((seen and 2) == 0) null else error
}
