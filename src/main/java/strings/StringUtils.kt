package strings

import android.content.Context

/** String resource reads for code that holds a [Context] but no composition. */
object StringUtils {

    /** The string resource [id] in [context]'s current configuration. */
    @JvmStatic
    fun getString(context: Context, id: Int): String = context.getString(id)
}
