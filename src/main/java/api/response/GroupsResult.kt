package api.response

import app.json.JSObject
import app.json.StateHolder
import app.payment.util2.JsonModelParser

class GroupsResult(
    val hash: String?,
    val items: List<RegionGroup?>,
    val needUpdate: Boolean
) : Model(), StateHolder {

    /**
     * Serializes this result back to JSON; a blank hash is left out rather than written empty.
     */
    override fun getState(): JSObject {
        val state = JSObject(null as String?)
        state.putBoolean("needUpdate", needUpdate)
        state.putNonBlankString("hash", hash)
        state.putList("groups", items)
        return state
    }

    companion object {

        /**
         * The mapper with id 29 falls into the else branch of ResponseMapper's when.
         */
        val DIFF_CALLBACK = JsonModelParser(29)

        /** [DIFF_CALLBACK], the parser, under the name the payments response mapper reads the answer's data by. */
        val factory: JsonModelParser
            get() = DIFF_CALLBACK
    }

}
