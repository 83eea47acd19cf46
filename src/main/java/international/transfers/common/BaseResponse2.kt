/*
 * Generic serializable envelope holding optional data and an optional error, both null by default.
 */
package international.transfers.common

import base.error.BaseError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.international_transfers.common.BaseResponse")
data class BaseResponse<Data>(
    val data: Data? = null,
    val error: BaseError? = null,
)
