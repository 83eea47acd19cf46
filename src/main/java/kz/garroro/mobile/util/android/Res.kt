/*
 * Reads strings, colours and integers from resources through GarroroKzApp.context, so callers need
 * no Context.
 */
package kz.garroro.mobile.util.android

import androidx.core.content.ContextCompat
import kz.garroro.mobile.GarroroKzApp

/** The app's resources, read through the application context. */
object Res {
    /**
     * With no args the text is returned unformatted, so a literal % stays as it is.
     */
    fun string(id: Int, vararg args: Any?): String =
        if (args.isEmpty()) GarroroKzApp.context.getString(id) else GarroroKzApp.context.getString(id, *args)

    fun color(id: Int): Int = ContextCompat.getColor(GarroroKzApp.context, id)

    fun integer(id: Int): Int = GarroroKzApp.context.resources.getInteger(id)
}
