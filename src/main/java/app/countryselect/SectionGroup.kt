package app.countryselect

import app.json.JSObject
import app.mapping3.ResponseMapper

class SectionGroup(@JvmField val title: String?, @JvmField val items: ArrayList<Any>) {

    /**
     * Built once and shared by every user of this class; the argument is passed to ResponseMapper
     * as it stands.
     */
    companion object {
        @JvmField
        val MAPPER = ResponseMapper(14) as (JSObject) -> SectionGroup
    }
}
