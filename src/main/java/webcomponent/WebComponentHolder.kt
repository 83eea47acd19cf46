package webcomponent

import app.di.WebDependencies

/**
 * The web module's component: what the web page client takes from the app ([dependencies], the
 * app.di.WebDependencies over the app's Koin container).
 */
class WebComponentHolder(val dependencies: Any?) {

    companion object {
        @JvmStatic
        fun get(): WebComponentHolder = WebComponentHolder(WebDependencies.get())
    }
}
