@file:OptIn(InternalSerializationApi::class)

package accounts2

import actions.model.ActionType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

/*
 * The domestic transfers' account DTOs ("kz.garroro.domestic_transfers.data.dtos.accounts.*"), as their
 * serializers in this package read and write them: each serializer builds its class through the
 * constructor that takes the mask of the elements it read first.
 */

private val stringMap: KSerializer<Map<String?, String?>> =
    MapSerializer(String.serializer().nullable, String.serializer().nullable)

/** Throws the serialization error for a required element ([required] bits) that [seen] lacks. */
private fun requireSeen(seen: Int, required: Int, descriptor: SerialDescriptor) {
    if ((seen and required) != required) throwMissingFieldException(seen, required, descriptor)
}

/** An action of an account's alert: its label, the link it opens and its kind. */
@Serializable(with = ActionSerializer::class)
class Action(val label: String, val url: String? = null, val actionType: ActionType? = null) {
    internal constructor(seen: Int, label: String?, url: String?, actionType: ActionType?) : this(
        label.also { requireSeen(seen, 1, ActionSerializer.descriptor) }!!,
        if ((seen and 2) == 0) null else url,
        if ((seen and 4) == 0) null else actionType,
    )

    companion object {
        /** The server's action kind, by its value ([ActionType.from]). */
        private object ActionTypeSerializer : KSerializer<ActionType> {
            override val descriptor: SerialDescriptor =
                PrimitiveSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.accounts.ActionType", PrimitiveKind.STRING)

            override fun serialize(encoder: Encoder, value: ActionType) = encoder.encodeString(value.value)

            override fun deserialize(decoder: Decoder): ActionType {
                val value = decoder.decodeString()
                return ActionType.from(value) ?: throw IllegalArgumentException("Unknown action type: $value")
            }
        }

        val childSerializers: Array<KSerializer<*>> =
            arrayOf(String.serializer(), String.serializer().nullable, ActionTypeSerializer)
    }
}

/** The alert an account may carry: a required title, a description, actions and analytics data. */
@Serializable(with = AlertSerializer::class)
class Alert(
    val title: String,
    val description: String? = null,
    val actions: List<Action>? = null,
    val analyticsData: Map<String?, String?> = emptyMap(),
) {
    internal constructor(seen: Int, title: String?, description: String?, actions: List<Action>?, analyticsData: Map<String?, String?>?) : this(
        title.also { requireSeen(seen, 1, AlertSerializer.descriptor) }!!,
        if ((seen and 2) == 0) null else description,
        if ((seen and 4) == 0) null else actions,
        if ((seen and 8) == 0) emptyMap() else analyticsData ?: emptyMap(),
    )

    companion object {
        val childSerializers: Array<KSerializer<*>> =
            arrayOf(String.serializer(), String.serializer().nullable, ListSerializer(ActionSerializer), stringMap)
    }
}

/** A button of a banner or bottom sheet, with its colours and margins. Only the label is required. */
@Serializable(with = CustomButtonDataSerializer::class)
class CustomButtonData(
    val label: String,
    val url: String? = null,
    val bgColor: String? = null,
    val borderWidth: Int? = null,
    val borderColor: String? = null,
    val textColor: String? = null,
    val cornerRadius: Int? = null,
    val marginTop: Int? = null,
    val marginBottom: Int? = null,
    val marginHorizontal: Int? = null,
) {
    /** The serializer passes the Int elements first, then the String ones (masks by descriptor index). */
    internal constructor(
        seen: Int, borderWidth: Int?, cornerRadius: Int?, marginTop: Int?, marginBottom: Int?, marginHorizontal: Int?,
        label: String?, url: String?, bgColor: String?, borderColor: String?, textColor: String?,
    ) : this(
        label.also { requireSeen(seen, 1, CustomButtonDataSerializer.descriptor) }!!,
        if ((seen and 2) == 0) null else url,
        if ((seen and 4) == 0) null else bgColor,
        if ((seen and 8) == 0) null else borderWidth,
        if ((seen and 16) == 0) null else borderColor,
        if ((seen and 32) == 0) null else textColor,
        if ((seen and 64) == 0) null else cornerRadius,
        if ((seen and 128) == 0) null else marginTop,
        if ((seen and 256) == 0) null else marginBottom,
        if ((seen and 512) == 0) null else marginHorizontal,
    )
}

/** The arrest banner of an account: title and style are required, the button optional. */
@Serializable(with = ArrestedBannerDataSerializer::class)
class ArrestedBannerData(
    val title: String,
    val style: String,
    val button: CustomButtonData? = null,
    val analyticsData: Map<String?, String?> = emptyMap(),
) {
    internal constructor(seen: Int, title: String?, style: String?, button: CustomButtonData?, analyticsData: Map<String?, String?>?) : this(
        title.also { requireSeen(seen, 3, ArrestedBannerDataSerializer.descriptor) }!!,
        style!!,
        if ((seen and 4) == 0) null else button,
        if ((seen and 8) == 0) emptyMap() else analyticsData ?: emptyMap(),
    )

    companion object {
        val childSerializers: Array<KSerializer<*>> =
            arrayOf(String.serializer(), String.serializer(), CustomButtonDataSerializer.nullable, stringMap)
    }
}

/** The bottom sheet an account may open: texts, an image, buttons, analytics data and its type. */
@Serializable(with = BottomSheetDataSerializer::class)
class BottomSheetData(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val imageAlign: String? = null,
    val buttons: List<CustomButtonData>? = null,
    val analyticsData: Map<String?, String?> = emptyMap(),
    val type: String? = null,
) {
    internal constructor(
        seen: Int, id: String?, title: String?, description: String?, imageUrl: String?, imageAlign: String?,
        buttons: List<CustomButtonData>?, analyticsData: Map<String?, String?>?, type: String?,
    ) : this(
        if ((seen and 1) == 0) null else id,
        if ((seen and 2) == 0) null else title,
        if ((seen and 4) == 0) null else description,
        if ((seen and 8) == 0) null else imageUrl,
        if ((seen and 16) == 0) null else imageAlign,
        if ((seen and 32) == 0) null else buttons,
        if ((seen and 64) == 0) emptyMap() else analyticsData ?: emptyMap(),
        if ((seen and 128) == 0) null else type,
    )

    companion object {
        val childSerializers: Array<KSerializer<*>> = arrayOf(
            String.serializer().nullable, String.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable, ListSerializer(CustomButtonDataSerializer),
            stringMap, String.serializer().nullable,
        )
    }
}

/** The names [AccountSerializer] gives the same DTOs. */
typealias AccountAlert = Alert
typealias AccountBanner = ArrestedBannerData
typealias AccountBottomSheet = BottomSheetData
