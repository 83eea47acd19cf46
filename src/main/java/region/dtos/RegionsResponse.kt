/*
 * Pairs the region groups payload, which may be null, with an optional error.
 */
package region.dtos

import base.error.BaseError
import kotlinx.serialization.Serializable

@Serializable(with = RegionsResponseSerializer::class)
public data class RegionsResponse(
  public val `data`: RegionGroups?,
  public val error: BaseError? = null
) {
  public companion object
}
