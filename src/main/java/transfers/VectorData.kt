package transfers

import kotlinx.serialization.Serializable

/**
 * One source/target pair of the transfer launch data, with the error shown for it, if any. The
 * fields are those VectorDataSerializer writes and reads; TransferLaunchData reads them as fields.
 */
@Serializable(with = VectorDataSerializer::class)
data class VectorData(
    @JvmField val source: String,
    @JvmField val target: String,
    @JvmField val error: ErrorData? = null,
)
