package app.facecheck.model

import kotlinx.serialization.KSerializer

/** The serializer the plugin writes for [VectorData], under the name its readers use. */
object VectorDataSerializer : KSerializer<VectorData> by VectorData.serializer()
