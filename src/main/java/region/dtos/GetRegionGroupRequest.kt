/*
 * Wraps a Request so that it is sent nested under a "request" key.
 */
package region.dtos

import kotlinx.serialization.Serializable

@Serializable(with = GetRegionGroupRequestSerializer::class)
public data class GetRegionGroupRequest(
  public val request: Request
) {
  public companion object
}
