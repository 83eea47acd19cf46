/*
 * Handles two kinds of callback bound to a Koin scope, chosen by the case index. Case 0 refreshes
 * app settings through AppConfigManager when an AuthEvent arrives. It maps the event through
 * AuthEventSwitchMap to decide whether to clear cached metadata first, to fetch only when a
 * feature check fails, or to fetch directly, and a null event is fetched as MANUAL. Any other
 * index subscribes a JavaScript-evaluation callback, wrapped in a CallbackAdapter, to the shared
 * component, with the scope passed as the observer owner.
 */
package app.di5

import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.AuthEventSwitchMap
import app.remote.AuthEvent
import app.sync.ComponentHolder
import transfer.action.ActionParser
import org.koin.core.scope.Scope
import ui.badges.CallbackAdapter

internal class SettingsTypeHandler(private val scope: Scope, private val caseIndex: Int) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (caseIndex) {
            0 -> {
                val type = p as AuthEvent?
                val manager = scope.get<AppConfigManager>()
                // Mapped index of the event type, or -1 when no type is given
                val switchIndex = if (type == null) -1 else AuthEventSwitchMap.authEventMap[type.ordinal]
                when (switchIndex) {
                    1 -> {
                        // Both the in-memory and saved metadata are cleared first, so the text
                        // passed to fetchConfig is read from getCacheMetadata after the reset.
                        manager.apply { cacheMetadata = null }
                        manager.repository.saveMeta(null)
                        manager.fetchConfig(manager.getCacheMetadata()?.text, if (type == null) AuthEvent.MANUAL else type)
                    }
                    2 -> {
                        val predicate = ActionParser.ShouldSetTheme
                        // The fetch is skipped when any appSettingsMiniapp feature matches
                        // ShouldSetTheme.
                        if (!manager.getFeatures("appSettingsMiniapp").any(predicate)) {
                            manager.fetchConfig(manager.getCacheMetadata()?.text, if (type == null) AuthEvent.MANUAL else type)
                        }
                    }
                    else -> {
                        manager.fetchConfig(manager.getCacheMetadata()?.text, if (type == null) AuthEvent.MANUAL else type)
                    }
                }
                return
            }
            else -> {
                val evaluateJsCallback = p as Function1<Any?, Any?>
                val component = ComponentHolder.getComponent()
                val adapter = CallbackAdapter(13, evaluateJsCallback)
                component.observe(scope, adapter)
                return
            }
        }
    }
}
