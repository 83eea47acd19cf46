/*
 * Models a region with a localized name and optional external id. It writes itself to a JSObject,
 * and READER rebuilds it using the same private key constants.
 */
package kz.garroro.mobile.common.region.model

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class Region(
    val id: String,
    val name: LocalizedString,
    val externalId: String?
) : JSConvertible {

    override fun toJSObject() = JSObject().apply {
        putString(FLD_ID, id)
        putObject(FLD_NAMES, name)
        putString(FLD_EXTERNAL_ID, externalId)
    }

    /**
     * Equality looks only at id, so regions that differ in name or externalId still compare equal,
     * and hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        return other is Region && id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {

        private const val FLD_ID = "id"
        /**
         * The name field is stored under the key names, which READER also reads.
         */
        private const val FLD_NAMES = "names"
        private const val FLD_EXTERNAL_ID = "externalId"

        val READER: (JSObject) -> Region = {
            Region(
                id = it.getString(FLD_ID),
                name = it.getObject(FLD_NAMES, LocalizedString.READER),
                externalId = it.getStringOpt(FLD_EXTERNAL_ID)
            )
        }
    }
}
