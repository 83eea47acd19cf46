/*
 * Carries an optional hash that is sent under the "hashCode" key.
 */
package region.dtos

import kotlinx.serialization.Serializable

@Serializable(with = RequestSerializer::class)
public data class Request(
  public val hash: String? = null
) {
  public companion object
}
