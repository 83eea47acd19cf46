package app.privozo

import app.cache3.JsFunctionsController

/**
 * The trust identity check's dependencies, set by the app before the check's own Koin starts
 * (BlockParser kind 10 builds its module from them when PrivoZoKoin is first used).
 */
object PrivoZoHolder {
    @JvmStatic
    lateinit var dependencies: JsFunctionsController
}
