/*
 * Starts the main screen and picks the target from the stored user type. Kid users get
 * KidsMainTarget configured with BankRoute.config, and every other type gets MainTarget. Both
 * entry points launch with the same flag. startWithDeepLink only adds a deep link, which may be
 * null, to whichever target is chosen.
 */
package kz.garroro.mobile.modules.main

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.BankRoute
import kz.garroro.mobile.core.navigation.targets.main.KidsMainTarget
import kz.garroro.mobile.core.navigation.targets.main.MainTarget
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.utils.UrlWrap

object MainModule : Module {

    override val name: String = "main"

    override fun start(caller: Actor) {
        // The user type is read on every call, so a change to the stored type decides the target
        // at the next start.
        if (UserPreferences.getUserType() == UserType.KID_USER){
            KidsMainTarget(
                url = null,
                deepLink = null,
                config = BankRoute.config
            ).launch(caller, true)
        }else{
            MainTarget(null).launch(caller, true)
        }
    }

    /**
     * With the default null deep link this behaves like start, except that MainTarget is built
     * through its two-argument form.
     */
    fun startWithDeepLink(caller: Actor, deepLink: UrlWrap? = null) {
        if (UserPreferences.getUserType() == UserType.KID_USER){
            KidsMainTarget(
                url = null,
                deepLink = deepLink,
                config = BankRoute.config
            ).launch(caller, true)
        }else{
            MainTarget(null, deepLink).launch(caller, true)
        }
    }
}
