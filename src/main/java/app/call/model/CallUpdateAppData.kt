/*
 * Carries a title, description, button text and optional image URL as immutable values.
 */
package app.call.model

data class CallUpdateAppData(
    val title: String,
    val description: String,
    val buttonText: String,
    val imageUrl: String?
)
