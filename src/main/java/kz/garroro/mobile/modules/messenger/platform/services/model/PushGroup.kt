/*
 * Models the group a push belongs to, with an id, a name and a style, and converts it to and from
 * a JSObject under the keys id, name and style.
 */
package kz.garroro.mobile.modules.messenger.platform.services.model

import kz.garroro.mobile.modules.messenger.repos.groups.model.GroupStyle
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class PushGroup (
    val id: String,
    val name: String,
    val style: GroupStyle
) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject ( ).also {
        it.putString( FLD_ID, id )
        it.putString( FLD_NAME, name )
        it.putObject( FLD_STYLE, style )
    }

    companion object {
        private const val FLD_ID = "id"
        private const val FLD_NAME = "name"
        private const val FLD_STYLE = "style"

        /**
         * id and name are read with getString while style is optional; when style is absent,
         * GroupStyle.default() fills it, so the group always has a style.
         */
        val READER: (JSObject) -> PushGroup = {
            PushGroup (
                it.getString( FLD_ID ),
                it.getString( FLD_NAME ),
                it.getObjectOpt( FLD_STYLE, GroupStyle.READER ) ?: GroupStyle.default ( )
            )
        }
    }
}
