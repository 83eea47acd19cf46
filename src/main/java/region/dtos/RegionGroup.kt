/*
 * Holds an optional group name and its regions, which are empty when absent.
 */
package region.dtos

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = RegionGroupSerializer::class)
public data class RegionGroup(
  public val name: String? = null,
  public val regions: List<Region>? = emptyList()
) {
  public companion object {
    /**
     * Index order matches the descriptor, and only the regions entry is set.
     */
    public val childSerializers: Array<KSerializer<*>?> =
        arrayOf<KSerializer<*>?>(null, ListSerializer(RegionSerializer))
  }
}
