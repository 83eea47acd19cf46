/*
 * Holds a button's action, title and nullable url, serialized by NotificationButtonSerializer.
 */
package app.model9

import kotlinx.serialization.Serializable

@Serializable(NotificationButtonSerializer::class)
data class NotificationButton(

    val action: String,

    val title: String,

    val url: String?,

)
