/*
 * Holds a call alert's title; the description may be absent.
 */
package app.call.model

data class CallAlertData(
  val title:String,
  val description: String?
)
