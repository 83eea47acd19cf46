package appdeps

import controllers.GroupsController
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.PreferenceMap
import kz.garroro.mobile.modules.messenger.messengerUnit

/**
 * The app's dependencies as the messenger's groups screen (GroupsListFragment) reads them: the
 * stored times of its reminders ([AppDependencies.preferencesHolder]) and the factory of its
 * presenter ([AppDependencies.presenterFactory]). One set for the whole process.
 */
object BuildConfigHolder {
    private val dependencies = AppDependencies()

    @JvmStatic
    fun appDependencies(): AppDependencies = dependencies
}

class AppDependencies {
    val preferencesHolder = PreferencesHolder()
    val presenterFactory = PresenterFactory()
}

class PreferencesHolder {
    val sharedPrefs = SharedPrefs()
}

/** The stores by section; made on first read, as they need the app's context. */
class SharedPrefs {
    /**
     * The messenger's values (the groups screen's reminder times): the app's preferences file, where
     * AppPreferences keeps "PushEnablePopupLastTime".
     * Chosen over MessengerGroupsStore's "MessengerGroupsPrefs" file: PushEnablePopupLastTime is AppPreferences' key.
     */
    val messenger: MessengerPrefs by lazy { MessengerPrefs(PreferenceMap(GarroroKzApp.context, "kz.garroro.mobile.app")) }
}

/** Long values by key; a write takes the value first, as the groups screen calls it. */
class MessengerPrefs(private val preferences: PreferenceMap) {
    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun putLong(value: Long, key: String) {
        preferences.putLong(key, value)
    }
}

/**
 * Makes the groups screen's presenter over the messenger's groups repository; with [create]'s force
 * the repository is made when none exists yet (MessengerRepositories.getGroupsRepository), without it
 * there is no presenter until one does. [view] and [observer] hold what the screen sets (it clears
 * both when it is destroyed).
 */
class PresenterFactory {
    var view: Any? = null
    var observer: Any? = null

    fun create(force: Boolean): GroupsController? =
        messengerUnit.repositories.getGroupsRepository(force)?.let { GroupsController(it) }
}
