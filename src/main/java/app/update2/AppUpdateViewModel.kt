package app.update2

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import app.appsettings.updater.AppConfigManager
import app.core2.ConfigHolder as Environment
import app.json.JsonUtils
import app.update.AppUpdateDeepLinkHandler as KoinOwner
import app.update.ApplicationUpdateData
import app.update.UpdateType as Owner
import app.blocks3.BackdropWidget
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject
import update.viewmodel.UpdateViewState

/**
 * Holds the update data read once at construction; it stays null when no mini-app config exists
 * for the current environment key.
 */
class AppUpdateViewModel : ViewModel() {

    private val flow = MutableStateFlow<ApplicationUpdateData?>(null)

    val repository = flow.asStateFlow()

    init {
        val configManager: AppConfigManager =
            KoinOwner.get().appConfig as AppConfigManager
        val miniAppConfig: JSONObject? =
            configManager.getMiniAppConfig((KoinOwner.get().environment as Environment).configKey as String)

        miniAppConfig?.let { config ->
            val data = JsonUtils.wrapJson(config)

            // A config without an owner type throws from init, so creating this ViewModel fails.
            val owner = Owner.PARSER(data) ?: throw Exception("Application update type missing")

            // hash, platformVersion and appBuild are required, and getString fails if one is
            // absent; widgets is optional and defaults to DEFAULT_BACKDROP.
            flow.value = ApplicationUpdateData(
                owner, data.getString("hash"),
                data.getString("platformVersion"),
                data.getString("appBuild"), data.getObjectArrayOpt<BackdropWidget>("widgets", BackdropWidget.DEFAULT_BACKDROP) as ArrayList<Parcelable>
            )
        }
    }

    /** What the dialog shows: the data read above, and later the user's cancel. */
    val state = MutableStateFlow<UpdateViewState>(
        repository.value?.let { UpdateViewState.Content(it) } ?: UpdateViewState.Empty
    )

    /** Takes what the user did on the dialog. */
    fun sendIntent(intent: Intent) {
        when (intent) {
            Intent.CancelClicked -> state.value = UpdateViewState.Cancelled
        }
    }

    /** What the user can do on the update dialog. */
    sealed class Intent {
        /** The dialog's image was tapped, which cancels it. */
        object CancelClicked : Intent()
    }
}
