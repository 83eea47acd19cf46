package base.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kind of a server error: SYSTEM (a failure of the service or the connection, the default),
 * BUSINESS (a refusal by the bank's rules) and VALIDATION (input the server rejected, with the
 * fields in the error's parameters).
 */
@Serializable
@SerialName("kz.garroro.core_domain.models.base.BaseErrorType")
enum class BaseErrorType {
    SYSTEM,
    BUSINESS,
    VALIDATION,
}
