/*
 * Holds one region: a required id and name, and an optional externalId.
 */
package region.dtos

import kotlinx.serialization.Serializable

@Serializable(with = RegionSerializer::class)
public data class Region(
  public val id: Int,
  public val name: String,
  public val externalId: String? = null
) {
  public companion object
}
