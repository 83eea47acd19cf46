/*
 * Holds the region groups together with a hash value and a needUpdate flag that defaults to true
 * when absent.
 */
package region.dtos

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = RegionGroupsSerializer::class)
public data class RegionGroups(
  public val needUpdate: Boolean? = true,
  public val hashCode: String? = null,
  public val groups: List<RegionGroup>? = null
) {
  /** [hashCode] under the name the regions mapper (AnalyticsHelper.toDomainModel) reads it by. */
  public val hashValue: String?
    get() = hashCode

  public companion object {
    /**
     * Per-element serializers in descriptor order; only groups, at index 2, has one here.
     */
    public val childSerializers: Array<KSerializer<*>?> =
        arrayOf<KSerializer<*>?>(null, null, ListSerializer(RegionGroupSerializer))
  }
}
