/*
 * Flow action holding a nullable alert key, nullable title id and button ids.
 */
package effects

data class ShowLocalAlert(
  val alertKey: String?,
  val titleId: Int?,
  val buttonNameIds: List<Int>,
) : FlowAction
