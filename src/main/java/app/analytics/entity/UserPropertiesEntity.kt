package app.analytics.entity

/**
 * One row of the `user_properties` table (mapKey, value, isSend, created), as the analytics user
 * property writer stores it, the Room insert adapter binds it and the property query reads it back:
 * the property's [mapKey], its [value] list (stored as JSON under "listOfString"), whether it was
 * sent ([isSend]) and when the row was created, in milliseconds ([created]).
 */
data class UserPropertiesEntity(
    val mapKey: String?,
    val value: List<Any?>?,
    val isSend: Boolean,
    val created: Long,
)
