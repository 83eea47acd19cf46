package auth

import kz.garroro.mobile.core.navigation.NavigationManager

/**
 * The auth feature's component: the navigation manager through which its routes are opened.
 * [component] must be set when the feature starts; reading it earlier throws.
 */
class AuthComponent(val navigationManager: NavigationManager) {

    /** [navigationManager] under the name app.services.ui.ServiceFactory reads it by. */
    val navigation: NavigationManager get() = navigationManager

    /** [navigationManager] under the name DsDomesticFlow resolves its routes through. */
    val callback: NavigationManager get() = navigationManager

    /** [navigationManager] under the name app.navigation3.AnalyticsReporter opens its routes through. */
    val openRoute: NavigationManager get() = navigationManager

    companion object {
        lateinit var component: AuthComponent

        // The same component under the name its readers call it by.
        @JvmStatic fun get(): AuthComponent = component
    }
}
