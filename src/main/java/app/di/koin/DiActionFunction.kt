/*
 * Runs one of twelve numbered actions, or a default for any other id, chosen by the id given at
 * construction. Each invoke resolves its dependencies from the scope afresh. Side-effect actions
 * return Unit, and the others return a repository, a locale code, a call title, a settings file
 * path or a server base URL.
 */
package app.di.koin

import app.appsettings.updater.AppConfigManager
import app.auth6.UserType
import app.auth6.UserTypeFunction
import app.blackscreen.WebSocketManager
import app.call3.CallStateController
import app.chat.model2.AppUtils
import app.coroutines6.AnalyticsTracker
import app.di4.ComponentHolder
import app.lanlerex.KoinScope
import app.lanlerex.qualifier
import app.miniapp.domain.ServerEnvironment
import kz.garroro.mobile.core.navigation.NavigationManager
import app.settings.SettingsRepository
import app.sheet.ActivityTracker
import app.telephony.CallStateProvider
import app.ui.helpers.resolveContext
import app.upload.AnalyticsRepository
import app.analytics.product.LocaleCode
import auth.core.LocaleManager
import permission.module.PermissionModuleConfig

/**
 * The id is fixed for the instance, so every invoke repeats the same action; any id outside 0 to
 * 11, negative ones included, reaches the else branch.
 */
class DiActionFunction(@JvmField val scope: KoinScope, @JvmField val id: Int) : Function0<Any?> {
    override fun invoke(): Any? {

        when (id) {
            0 -> {
                // Removes every key from these preferences; apply writes asynchronously, so the
                // call returns before the change reaches storage.
                scope.get<PermissionModuleConfig>(null, null).permissionModulePrefs.sharedPreferences.edit().clear().apply()
                return Unit
            }

            1 -> {
                scope.get<AppConfigManager>(null, null).logOut()
                return Unit
            }

            2 -> {
                scope.get<AnalyticsRepository>(null, null).flush()
                return Unit
            }

            3 -> {
                scope.get<WebSocketManager>(null, null).start()
                return Unit
            }

            4 -> {
                scope.get<WebSocketManager>(null, null).stop()
                return Unit
            }

            5 -> {
                scope.get<AnalyticsTracker>(null, null).start()
                return Unit
            }

            6 -> {
                return scope.get<SettingsRepository>(null, null)
            }

            7 -> {
                // Ids 7 and 10 run the same code and both return the code of the locale read at
                // that moment.
                return scope.get<LocaleManager>(null, null).readLocale().code
            }

            8 -> {
                val controller = scope.get<CallStateController>(null, null)
                // The service value must be a CallStateProvider or the cast throws
                // ClassCastException; the title is built with the controller's own context.
                return (controller.callService.value as CallStateProvider).getTitle(controller.context)
            }

            9 -> {
                // Path of the bundled default app settings for the user type and language
                scope.resolveContext()
                val userType = UserTypeFunction(6)
                val locale = scope.get<LocaleManager>(null, null)
                // Ordinal 0 adds the kids- prefix and ordinal 1 adds none, so ordinal 1 with
                // locale KZ returns kkz/default-prod-appsettings-v5-configs-kk.json, and any
                // locale other than KZ gets the ru file.
                val prefix = when ((userType.invoke() as UserType).ordinal) {
                    0 -> "kids-"
                    1 -> ""
                    else -> throw NoWhenBranchMatchedException()
                }
                val fileName = if (locale.readLocale() == LocaleCode.KZ) {
                    "default-prod-appsettings-v5-configs-kk.json"
                } else {
                    "default-prod-appsettings-v5-configs-ru.json"
                }
                return "kkz/$prefix$fileName"
            }

            10 -> {
                return scope.get<LocaleManager>(null, null).readLocale().code
            }

            11 -> {
                // Base URL of the selected server environment, falling back to Test
                scope.resolveContext()
                // Takes the first entry whose value equals the fixed string. Ordinals 1 and 2 then
                // get their own hosts, and every other ordinal, 0 included, gets the main host.
                val environment = ServerEnvironment.entries.firstOrNull { it.value == "" } ?: ServerEnvironment.Test
                return when (environment.ordinal) {
                    1 -> "https://preprod.bank.example"
                    2 -> "https://test.bank.example"
                    else -> "https://bank.example"
                }
            }

            else -> {
                // Opens the main page in the current activity, if there is one
                val current = ActivityTracker.currentActivity()
                // With no current activity, nothing is resolved or launched and the call still
                // returns Unit.
                if (current != null) {
                    val component = ComponentHolder.getComponent()
                    // The link text comes from the Function0 registered under the mainPageUrl
                    // qualifier; its result must be a String or the cast throws.
                    val deepLink = AppUtils.parseDeepLink(
                        scope.get<Function0<*>>(qualifier("mainPageUrl"), null).invoke() as String
                    )
                    // When resolve returns null, the launch is skipped.
                    val route = (component.targetProvider as NavigationManager).resolve(deepLink)
                    route?.launch(current)
                }
                return Unit
            }
        }
    }
}
