package app.miniapp.domain

/**
 * The main page mini app's environment (its URL resolver).
 */
interface MainPageEnvironment : DomainEnvironment {

    /**
     * The main page module's settings: each endpoint's url by its name, as the main page component
     * (app.widgets.binding.WidgetBinding kind 4) reads its page's "Main Page Path".
     */
    val settings: Settings

    /** An endpoint's absolute url (the module's scheme joined with the endpoint's path) by its name. */
    fun interface Settings {
        fun getString(key: String): String
    }
}
