/*
 * Holds the text, button label and optional image URL of an Fsi request.
 */
package app.call.model

data class CallFsiRequestData(
  val title:String,
  val description: String,
  val buttonText: String,
  val imageUrl: String?
)
