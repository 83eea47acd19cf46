package app.fee

import kotlinx.serialization.KSerializer

/** The serializer the plugin writes for [FeeData], under the name the DTO serializers use. */
object FeeDataSerializer : KSerializer<FeeData> by FeeData.serializer()
