package resources

import android.content.Context

/**
 * Reads a string resource by its id through the given context. TransferHelpers (the cancelled
 * result's message) and PhotoDocumentFlow (the network error texts) read their texts here.
 */
object ResourceStrings {

    @JvmStatic
    fun getString(context: Context, resId: Int): String = context.getString(resId)

    @JvmStatic
    fun get(context: Context, resId: Int): String = getString(context, resId)
}
