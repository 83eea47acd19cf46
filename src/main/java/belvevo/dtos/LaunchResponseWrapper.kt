/*
 * Serializable wrapper for launch data under a data field, encoded and decoded by
 * TransferLaunchDataSerializer rather than a generated serializer.
 */
package belvevo.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import launch.TransferLaunchData
import launch.TransferLaunchDataSerializer

@Serializable
@SerialName("kz.garroro.mobile.belvevo.data.dtos.LaunchResponseWrapper")
public data class LaunchResponseWrapper(
    @Serializable(with = TransferLaunchDataSerializer::class) public val data: TransferLaunchData,
)
