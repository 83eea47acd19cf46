package appcontext

import android.content.Context
import kz.garroro.mobile.GarroroKzApp

/**
 * The process-wide context holder the newer flows read resources through (PhotoDocumentFlow:
 * `ContextProvider.get().context`): the Application's context, which GarroroKzApp keeps from onCreate.
 */
class ContextProvider private constructor() {

    val context: Context
        get() = GarroroKzApp.context

    companion object {
        private val instance = ContextProvider()

        @JvmStatic
        fun get(): ContextProvider = instance

        /** The same holder under the names other readers call it by (getInstance(), instance()). */
        @JvmStatic
        fun getInstance(): ContextProvider = instance

        @JvmStatic
        fun instance(): ContextProvider = instance
    }
}
