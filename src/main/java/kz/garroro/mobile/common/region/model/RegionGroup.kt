/*
 * Models a possibly unnamed group of regions that serializes its list as an object array and
 * rebuilds it with Region.READER.
 */
package kz.garroro.mobile.common.region.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class RegionGroup(
    val name: String?,
    val regions: List<Region>
) : JSConvertible {

    override fun toJSObject() = JSObject().apply {
        putString(FLD_NAME, name)
        putObjectArray(FLD_REGIONS, regions)
    }

    /**
     * Equality and hashCode use only name, so groups with the same name, including two unnamed
     * ones, are equal whatever their regions.
     */
    override fun equals(other: Any?): Boolean {
        return other is RegionGroup && name == other.name
    }

    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }

    companion object {

        private const val FLD_NAME = "name"
        private const val FLD_REGIONS = "regions"

        val READER: (JSObject) -> RegionGroup = {
            RegionGroup(
                name = it.getStringOpt(FLD_NAME),
                regions = it.getObjectArray(FLD_REGIONS, Region.READER)
            )
        }
    }
}
