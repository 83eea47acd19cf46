package alipay

import base.error.BaseError
import kotlinx.serialization.Serializable

@Serializable
data class AlipayScanResponse(
    val data: AlipayScanData? = null,
    val error: BaseError? = null,
) {
    // Used by the serializer: a property whose bit is not set in seen stays null.
    constructor(seen: Int, data: AlipayScanData?, error: BaseError?) : this(
        if ((seen and 1) == 0) null else data,
        if ((seen and 2) == 0) null else error,
    )

    companion object
}
