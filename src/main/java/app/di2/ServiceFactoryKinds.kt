package app.di2

import app.analytics9.CardListProcessor
import app.bridge.MultiTypeHandler
import kotlinx.coroutines.CoroutineScope
import kz.garroro.mobile.GarroroKzApp

/**
 * The factory part of the merged [ServiceFactory]: a (context, kind) factory as the domestic
 * component (ChatScreenBinding variant 9) registers it, building the class each kind is registered
 * under from the application: 27 the card list processor, 29 the multi-type handler (its context
 * constructor). Kinds 26 and 28 (registered under the domestic and SMS data source providers) and
 * AccountTypeLookup's 0 and 1 are not written: no caller tells what they build.
 */
internal fun ServiceFactory(context: GarroroKzApp, kind: Int): (CoroutineScope) -> Any? = {
    when (kind) {
        27 -> CardListProcessor(context)
        29 -> MultiTypeHandler(context)
        else -> throw IllegalArgumentException("ServiceFactory kind $kind is not written")
    }
}
