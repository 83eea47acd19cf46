/*
 * Backs a permission request screen. It builds screen state from a JSON config, keeps each
 * permission's granted flag in line with the system check, and turns screen intents into state
 * changes or one-shot effects. The screen state is a StateFlow whose permissions list is a Compose
 * snapshot list edited in place. Effects go out through an unreplayed MutableSharedFlow that
 * top-level coroutine helpers write to, each given this view model. Locale selection is a separate
 * StateFlow. The state starts as EMPTY, so permission updates find nothing to change until
 * applyJsonConfig succeeds.
 */
package app.microphone

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.event2.AnalyticsEvent
import analytics9.TargetAnalyticData
import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.LocalAppConfig
import app.audio.AudioSource2
import intents.ChangeLocaleIntent
import intents.MicrophoneStateIntent
import intents.PermissionRequestFinishIntent
import intents.PermissionToggleChangeIntent
import intents.ScreenIntent
import intents.SkipPermissionIntent
import app.json.JsonUtils
import app.mapping.mapToCardModel
import app.model.locale.LocaleUiModel
import app.permission.PermissionModel
import app.permission.PermissionScreenModel
import app.permission2.EventLogger
import app.permission2.PermissionChecker
import app.permissions4.AllPermissions
import app.permissions4.PermissionModelUi
import app.permissions4.PermissionItem
import app.permissions4.PermissionScreenModelUi
import app.permissions4.SinglePermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.permission2.PermissionPrompter

class PermissionViewModel(
    internal val checkPermissionUseCase: PermissionChecker,
    locales: List<LocaleUiModel>,
    internal val userInteractedUseCase: PermissionPrompter,
    internal val appSettings: AppConfigManager,
    internal val defaultAppSettings: LocalAppConfig,
    internal val launchParams: TargetAnalyticData?,
    internal val logAnalyticUseCase: EventLogger,
    private val permissionCheckGateway: app.notification.PermissionChecker,
) : ViewModel() {
    /**
     * updatePermissionState edits entries inside the current value's list rather than setting a
     * new value, so collectors of this flow see only the assignments made by applyJsonConfig.
     */
    private val _screenStateFlow: MutableStateFlow<PermissionScreenModelUi> =
        MutableStateFlow(PermissionScreenModelUi.EMPTY)
    val screenState: StateFlow<PermissionScreenModelUi> =
        _screenStateFlow.asStateFlow()

    /**
     * It has no replay and no extra buffer: an effect emitted while nothing collects effectFlow is
     * dropped, and emit suspends until the current collectors take it.
     */
    private val _channel = MutableSharedFlow<Any>()
    val effectFlow: SharedFlow<Any> =
        _channel.asSharedFlow()

    /** The effects' sink, which this screen's emit coroutines write to. */
    internal val effectChannel: MutableSharedFlow<Any>
        get() = _channel

    private val _localesFlow: MutableStateFlow<List<LocaleUiModel>> =
        MutableStateFlow(locales)
    val localesState: StateFlow<List<LocaleUiModel>> =
        _localesFlow.asStateFlow()

    /**
     * Loading starts as soon as the view model is built. The launch-source analytic event is
     * logged only when launch params exist and carry a non-null startedFrom.
     */
    init {
        viewModelScope.launch { loadMiniappPermissionsCoroutine(this@PermissionViewModel) }
        launchParams?.let {
            val initiator = it.startedFrom
            if (initiator != null) {
                logAnalyticUseCase.logEvent(AnalyticsEvent(initiator, 15))
            }
        }
    }

    /**
     * Reads the title, caption, both button texts and the permissions array, treating a missing
     * array as empty. It then drops permissions the gateway filters out for the device API level
     * and maps the result to a card model. Finally it sets each entry's granted flag from a live
     * system check and publishes a completely new state.
     */
    fun applyJsonConfig(json: JSONObject) {
        // A config that fails to parse leaves the current screen state unchanged
        val rawModel = kotlin.runCatching {
            val parsed = JsonUtils.wrapJson(json)
            val title = parsed.getStringOpt("title")
            val caption = parsed.getStringOpt("caption")
            val primaryButton = parsed.getStringOpt("primaryButtonText")
            val secondaryButton = parsed.getStringOpt("secondaryButtonText")
            val permissions = parsed.getObjectArrayOpt("permissions", PermissionModel.mapper) ?: emptyList()

            val filteredPermissions = permissionCheckGateway.filterByApiLevel(permissions)

            PermissionScreenModel(
                title = title,
                caption = caption,
                btnText = primaryButton,
                skipBtnText = secondaryButton,
                illustration = 0,
                permissions = filteredPermissions
            ).mapToCardModel()
        }.getOrNull() ?: return

        // A snapshot state list lets updatePermissionState replace single entries and still have
        // Compose readers notice.
        val mappedPermissions = mutableStateListOf<PermissionModelUi>(
            *rawModel.permissions.map {
                val permission = it.appPermission
                // An entry without an appPermission shows as not granted and is skipped by
                // refreshPermissions.
                val granted = permission != null && checkPermissionUseCase.hasPermission(permission)
                PermissionModelUi.withGranted(it, granted)
            }.toTypedArray()
        )

        val result = PermissionScreenModelUi(
            title = rawModel.title,
            caption = rawModel.caption,
            btnText = rawModel.btnText,
            skipBtnText = rawModel.skipBtnText,
            illustration = rawModel.illustration,
            permissions = mappedPermissions
        )

        _screenStateFlow.value = result
    }

    /**
     * Toggle, microphone-state and skip intents run in viewModelScope coroutines. Request-finished
     * and locale intents are handled synchronously on the caller's thread.
     */
    fun handleIntent(intent: ScreenIntent) {
        when (intent) {
            is PermissionToggleChangeIntent -> {
                viewModelScope.launch {
                    handlePermissionResultCoroutine(
                        granted = intent.checked,
                        result = intent.permissionModel,
                        thiz = this@PermissionViewModel
                    )
                }
            }

            is PermissionRequestFinishIntent -> {
                handlePermissionRequestFinished(intent.permissionType)
            }

            is ChangeLocaleIntent -> {
                // Only locales whose kspLocale equals the chosen one end up selected, so choosing
                // B in [A*, B, C] gives [A, B*, C]. If nothing matches, every locale ends up
                // unselected.
                val updated = localesState.value.map { lang ->
                    if (lang.kspLocale == intent.localeUi.kspLocale)
                        lang.copy(selected = true)
                    else
                        lang.copy(selected = false)
                }
                _localesFlow.value = updated
            }

            MicrophoneStateIntent -> {
                // The collector object itself is the coroutine body, cast to the suspend block
                // type that launch expects.
                viewModelScope.launch(block = MicrophoneStateCollector(this@PermissionViewModel, null) as suspend CoroutineScope.() -> Unit)
            }

            SkipPermissionIntent -> {
                viewModelScope.launch {
                    skipPermissionFlowCoroutine(this@PermissionViewModel)
                }
            }
        }
    }

    /**
     * Reacts after a system permission request finishes. For AllPermissions, an effect is emitted
     * only in the mixed case where the microphone is granted and calls are not. In every other
     * case nothing happens here.
     */
    private fun handlePermissionRequestFinished(permission: PermissionItem) {
        when (permission) {
            is AllPermissions -> {
                if (!checkPermissionUseCase.hasPermission(AudioSource2.CALLS) &&
                    checkPermissionUseCase.hasPermission(AudioSource2.MICROPHONE)
                ) {
                    viewModelScope.launch { emitGrantedEffectCoroutine(this@PermissionViewModel) }
                }
            }
            // A notifications result hands off to the coroutine that checks calls and microphone
            // together.
            PermissionItem.Notifications -> {
                handleAllPermissionsFlow()
            }
            is SinglePermission -> {
                when (permission.permission) {
                    // The microphone entry is marked granted only when calls are granted too. With
                    // calls missing, a retry effect is emitted and the entry stays as it is. If
                    // the microphone itself is denied, nothing happens.
                    AudioSource2.MICROPHONE -> {
                        if (checkPermissionUseCase.hasPermission(AudioSource2.MICROPHONE)) {
                            if (checkPermissionUseCase.hasPermission(AudioSource2.CALLS)) {
                                updatePermissionState(permission.permission, true)
                            } else {
                                viewModelScope.launch {
                                    emitGrantedEffectRetryCoroutine(this@PermissionViewModel)
                                }
                            }
                        }
                    }
                    else -> {
                        // This branch only ever sets an entry to granted; a denial leaves the
                        // entry unchanged.
                        if (checkPermissionUseCase.hasPermission(permission.permission)) {
                            updatePermissionState(permission.permission, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the first entry with a matching appPermission by a copy carrying isGranted, and
     * returns silently if no entry matches. After each call that finds an entry, the default
     * effect is launched whenever every entry is granted, so repeated calls on a fully granted
     * list launch it repeatedly.
     */
    fun updatePermissionState(permType: AudioSource2, isGranted: Boolean) {
        val currentPermissions = screenState.value.permissions
        val permission = currentPermissions.find { it.appPermission == permType } ?: return
        val index = currentPermissions.indexOf(permission)
        currentPermissions[index] = PermissionModelUi.withGranted(currentPermissions[index], isGranted)

        // An empty list never gets this far, because the find above returns first.
        val allGranted = currentPermissions.all { it.granted }
        if (allGranted) {
            viewModelScope.launch { emitDefaultEffectCoroutine(this@PermissionViewModel) }
        }
    }

    private fun handleAllPermissionsFlow() {
        viewModelScope.launch { checkCallsAndMicrophoneCoroutine(this@PermissionViewModel) }
    }

    /**
     * Writes the live system state back into each entry, so an entry can also flip to not granted.
     * Because each write rechecks the whole list, a screen with three granted entries launches the
     * default effect three times.
     */
    fun refreshPermissions() {
        val currentPermissions = screenState.value.permissions
        currentPermissions.forEach { perm ->
            perm.appPermission?.let { permission ->
                val isGranted = checkPermissionUseCase.hasPermission(permission)
                updatePermissionState(permission, isGranted)
            }
        }
    }
}
