package dtos.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "type" of an OPay error response (BaseErrorResponse.type), decoded by its constant names. Its
 * serial name is the one the R8-merged enum serializer factory (app.enummap.FlowProvider, role 19) gives
 * it; app.certificate.mapping.ResponseMapper.mapError maps these three to the domain's BaseErrorType.
 */
@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.error.BaseErrorTypeResponse")
enum class BaseErrorTypeResponse {
    SYSTEM,
    BUSINESS,
    VALIDATION,
}

/** The name BaseErrorResponse and its serializer use for [BaseErrorTypeResponse]. */
typealias AccountState = BaseErrorTypeResponse
