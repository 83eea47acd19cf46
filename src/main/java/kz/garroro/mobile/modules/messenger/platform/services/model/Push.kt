/*
 * Models a push with an id, a type and optional data, and converts it to and from a JSObject.
 * READER parses incoming objects and unescapes "&lt;" and "&amp;" in data. toJSObject writes the
 * same keys but puts data back as stored, without re-escaping it.
 */
package kz.garroro.mobile.modules.messenger.platform.services.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class Push (
    val id: String,
    val type: String,
    val data: String?
) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject ( ).also {
        it.putString( FLD_ID, id )
        it.putString( FLD_TYPE, type )
        it.putString( FLD_DATA, data )
    }

    companion object {

        private const val FLD_ID = "id"
        private const val FLD_TYPE = "type"
        private const val FLD_DATA = "data"

        /**
         * id and type are read with getString and data with getStringOpt, so only data may be
         * absent; for example "a&lt;b" is stored as "a<b".
         */
        val READER: ( JSObject ) -> Push = {
            Push ( it.getString( FLD_ID ), it.getString( FLD_TYPE ), it.getStringOpt( FLD_DATA )?.unescapeXml() )
        }

        /**
         * Replaces "&lt;" before "&amp;", so "&amp;lt;" becomes "&lt;" rather than "<"; swapping
         * the order would unescape twice.
         */
        private fun String?.unescapeXml() : String? = this?.replace( "&lt;", "<" )?.replace ( "&amp;", "&" )

    }

}
