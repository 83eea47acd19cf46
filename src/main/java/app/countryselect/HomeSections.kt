/*
 * Wraps a list of section groups, with a shared ResponseMapper instance in the companion.
 */
package app.countryselect

import app.mapping3.ResponseMapper

class HomeSections(@JvmField val sections: List<SectionGroup>) {

    companion object {
        @JvmField
        val MAPPER = ResponseMapper(12)
    }
}
