package app.scenario2

import actions.model.AsyncError
import photo.VerificationFlow

/**
 * Response carrying the verification flow on success or the error otherwise.
 */
data class ScenarioResponseDto(
    /** Verification flow. Present for success. */
    val data: VerificationFlow?,

    /** Response data in case of error. Otherwise `null`. */
    val error: AsyncError?,
)
