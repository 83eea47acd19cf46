package alipay

import base.error.BaseError
import kotlinx.serialization.Serializable

/**
 * Answer to [AlipayGetAuthCodeRequest]: the auth code data, or the error the bank returned.
 * Wire form: [AlipayGetAuthCodeResponseSerializer] (both elements optional).
 */
@Serializable(with = AlipayGetAuthCodeResponseSerializer::class)
data class AlipayGetAuthCodeResponse(
    val data: AuthCodeData? = null,
    val error: BaseError? = null,
) {
    // Used by the serializer: a property whose bit is not set in seen stays null.
    constructor(seen: Int, data: AuthCodeData?, error: BaseError?) : this(
        if ((seen and 1) == 0) null else data,
        if ((seen and 2) == 0) null else error,
    )
}
