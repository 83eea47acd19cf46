package app.analytics19

/**
 * The mini-app logger's settings as ResponseMapper kind 0 reads them from the config JSON:
 * eventParameter (collectAmplitudeEvents, userPropertyExpirationDateInMillis), kibana (url,
 * threshold, maxBatchSize, maxCount, removeBatchSize, periodSeconds) and truncateParameter
 * (maxPropertyKeys, maxStringLength). A value absent from the JSON stays null.
 */
data class CacheDirProvider(
    val collectAmplitudeEvents: Boolean,
    val userPropertyExpiration: Long,
    val url: String?,
    val threshold: Int?,
    val maxBatchSize: Int?,
    val maxCount: Int?,
    val removeBatchSize: Int?,
    val periodSeconds: Int?,
    val maxPropertyKeys: Int?,
    val maxStringLength: Int?,
)
