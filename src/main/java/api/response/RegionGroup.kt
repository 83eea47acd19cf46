package api.response

import app.json.JSObject
import app.json.StateHolder
import app.platform2.Region

class RegionGroup(
    val name: String?, val regions: List<Region>
) : StateHolder {
    override fun getState(): JSObject = JSObject(null).apply {
        putNonBlankString("name", name)
        putList("regions", regions)
    }

    companion object {
        /** The group's JSON reader (name, regions): ResponseMapper 0, the reverse of [getState]. GroupsResult reads its "groups" with it. */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val FACTORY: (JSObject) -> RegionGroup = ResponseMapper(0) as (JSObject) -> RegionGroup
    }

    /**
     * Equality and hash use only name, so two groups with the same name but different regions
     * compare equal and collide in sets or maps.
     */
    override fun equals(other: Any?) = other is RegionGroup && name == other.name
    override fun hashCode() = name.hashCode()
    override fun toString() = "RegionGroup(name=$name, regions=$regions)"
}
