/*
 * Envelope for a confirm call: data holds the decoded response variant and error the failure, and
 * either may be absent.
 */
package confirm

import dtos.error.BaseErrorResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.confirm.ConfirmResponseWrapper")
data class ConfirmResponseWrapper(
    val data: ConfirmResponse? = null,
    val error: BaseErrorResponse? = null
)
