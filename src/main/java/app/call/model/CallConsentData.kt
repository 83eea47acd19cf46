/*
 * Holds the text, button label and optional image URL of a call consent prompt.
 */
package app.call.model

data class CallConsentData(
  val title: String,
  val description: String,
  val buttonText: String,
  val imageUrl:String?
)
