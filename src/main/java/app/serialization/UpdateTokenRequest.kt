/*
 * Serializable request carrying only a client platform token.
 */
package app.serialization

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name stays fixed if this class moves.
 */
@Serializable
@SerialName("kz.garroro.mobile.push_service.data.models.dtos.UpdateTokenRequest")
public data class UpdateTokenRequest(
    /**
     * Токен клиента
     */
    val platformToken: String,
)
