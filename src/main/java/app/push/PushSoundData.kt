/*
 * Holds the title, caption and default flag for the push sound setting.
 */
package app.push

data class PushSoundData(
    val title: String,
    val caption: String,
    val defaultValue: Boolean
)
