// ArrayListSerializer and StringSerializer are internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.model9

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.StringSerializer

/**
 * A plain class, not a data class, so equality and hashing are by identity. Its three defaulted
 * parameters are the only optional elements of NotificationDataSerializer, which passes every
 * argument itself and so repeats these defaults when decoding.
 */
@Serializable(NotificationDataSerializer::class)
class NotificationData(

    val id: Int,

    val messageId: String,

    val targetUrl: String,

    val title: String?,

    val body: String?,

    val threadId: String,

    val topicId: Int?,

    val notifyPolicy: Int = 0,


    val organizationId: Int?,

    val organizationName: String?,

    val type: BaseModel?,

    val channel: NotificationChannel2,

    val button: NotificationButton?,

    val destination: DestinationData?,

    val show: Boolean = true,

    val badgesPolicy: List<String> = emptyList(),

    val callUrl: String?,

    val tag: String?
) {
    /** [show] (serial name "show") under the name the push notifier sets the channel's badge by. */
    val showBadge: Boolean
        get() = show

    companion object {
        /**
         * Indexed by element: only 10 (type) and 15 (badgesPolicy) hold serializers, and
         * NotificationDataSerializer reads those two slots by index, so entries cannot move.
         */
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, null, null, null, null, null,
            null, null, null, null, BaseModel.Companion.serializer(), null,
            null, null, null, ArrayListSerializer(StringSerializer), null, null)
    }
}
