/*
 * Holds a channel's code, name and nullable sound, serialized by NotificationChannelSerializer;
 * toString prints the name NotificationChannel.
 */
package app.model9

import kotlinx.serialization.Serializable

@Serializable(NotificationChannelSerializer::class)
data class NotificationChannel2(

    val code: String,

    val name: String,

    val sound: String?

) {
    override fun toString(): String = "NotificationChannel(code=$code, name=$name, sound=$sound)"
}
