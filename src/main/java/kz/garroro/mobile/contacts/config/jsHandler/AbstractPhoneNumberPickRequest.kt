/*
 * Runs a contact pick that first makes sure READ_CONTACTS is granted. run either asks for the
 * permission or starts the PICK_CONTACT flow at once, and it registers a fragment result listener
 * that hands the picked contact, or a failure, to the activity host under platformKey.
 * onRequestPermissionsResult continues the pick on grant. On denial it either reports failure or,
 * when the system would show no rationale, shows an alert leading to app settings, as a sheet or a
 * plain dialog depending on shouldUseDs. Dialog texts, the process and the sheet flag are kept
 * across recreation by onSaveInstanceState and onRestoreInstanceState, which also re-registers
 * both result listeners.
 */
package kz.garroro.mobile.contacts.config.jsHandler

import android.Manifest.permission.READ_CONTACTS
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment
import host.HostActivity
import f20.FlowRequestType
import androidx.fragment.app.setFragmentResultListener
import screen.showAlertDialog
import app.contacts2.ParcelableModel as AnalyticsResult
import app.contacts2.EmptyResult as ResultFailure
import app.contacts2.ContactSuccess as ResultSuccess
import kk.isSystemFeature
import kz.garroro.mobile.R
import le.activityHost
import sl.SheetBuilder
import tz.PermissionEvent
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as ScreenSource
import v30.Actor
import v30.ActorHost
import app.analytics.DefaultSettings
import androidx.core.app.ActivityCompat as PermissionCompat
import app.kid.AlertDialogBuilder
import androidx.core.content.ContextCompat as ContextCompatHelper
import z30.ActorRequest

/**
 * Title and description may be null. showAlert then falls back to the default contacts-permission
 * strings.
 */
abstract class AbstractPhoneNumberPickRequest(
    actor: Actor? = null,
    var permissionRequestTitle: String? = null,
    var permissionRequestDesc: String? = null,
    private var process: ScreenSource? = null,
    private var shouldUseDs: Boolean = false,
) : ActorRequest(actor) {

    /**
     * Does nothing when the actor has no AppCompat host. Otherwise the result listener is
     * registered right after the permission check, which may already have started the pick.
     */
    override fun run() {
        (actor as ActorHost?)?.findAppCompatHost()?.let {
            requestPermissions(it)
            setupResultListener()
        }
    }

    /**
     * The shouldUseDs parameter, not the property, chooses the branch; the caller in
     * onRequestPermissionsResult passes the property.
     */
    private fun showAlert(activity: Activity, shouldUseDs: Boolean = false) {
        // The alert is logged before either branch, including the sheet branch that returns early
        // when no fragment exists.
        DefaultSettings.DEFAULT.onResult(PermissionEvent("custom-access-request", process?.alias, 4, 12))
        if (shouldUseDs) {
            val fragment = (actor as ActorHost?)?.fragment ?: return
            // The listener for the sheet's answer is registered before the sheet is shown, under
            // the same "alert_request_key" passed to build.
            handleAlertDsResult(fragment)
            val fm = fragment.childFragmentManager
            val builder = SheetBuilder()
            builder.title {
                permissionRequestTitle ?: activity.getString(R.string.read_contact_permission_alert_title)
            }
            builder.description {
                permissionRequestDesc ?: activity.getString(R.string.open_settings_for_granted_permission)
            }
            // The sheet's buttons send their answer back as a fragment result, which
            // handleAlertDsResult reads as a DsResponse.
            builder.button { activity.getString(R.string.settings) }
            builder.button { activity.getString(R.string.cancel) }
            builder.build("alert_request_key").showAlertDialog(fm)
        } else {
            val dialog = AlertDialogBuilder(
                title = permissionRequestTitle
                    ?: activity.getString(R.string.read_contact_permission_alert_title),
                message = permissionRequestDesc
                    ?: activity.getString(R.string.open_settings_for_granted_permission),
            )
            // The cancel button gets no handler in this branch.
            dialog.addButton(activity.getString(R.string.cancel), null)
            dialog.addButton(activity.getString(R.string.settings)) {
                // runCatching swallows any failure to open the app details screen, such as no
                // activity being able to handle the intent.
                activity.runCatching {
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:${activity.packageName}"),
                        )
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                }
            }
            dialog.show(activity)
        }
    }

    private fun handleAlertDsResult(fragment: Fragment) {
        (actor as ActorHost?)?.fragment?.setFragmentResultListener("alert_request_key") { _, bundle ->
            val result = DsResponse.fromKey(bundle.getString("result")) ?: return@setFragmentResultListener

            // Results without a recognised key are ignored before this point. CLOSE and SCREEN
            // both end the request with ResultCancelled, and SCREEN first opens the device
            // settings.
            when (result) {
                DsResponse.CLOSE -> {
                    onError(ResultCancelled)
                }

                DsResponse.SCREEN -> {
                    AlertDialogBuilder.openDeviceSettings(context = fragment.requireContext())
                    onError(ResultCancelled)
                }
            }
        }
    }

    private fun setupResultListener() {
        (actor as ActorHost?)?.findAppCompatHost()?.let { activity ->
            (actor as ActorHost?)?.fragment?.apply {
                // The listener is tied to viewLifecycleOwner, so it lasts only as long as the
                // fragment's view. A bundle without a contactResult entry is delivered as
                // ResultFailure.
                parentFragmentManager.setFragmentResultListener(
                    "kz.garroro.mobile.contacts.presentation.views.ContactsFragment#requestKey",
                    viewLifecycleOwner,
                ) { _, bundle: Bundle ->
                    bundle.getParcelable<AnalyticsResult>(
                        "kz.garroro.mobile.contacts.presentation.views.ContactsFragment#contactResult",
                    )?.let { result ->
                        when (result) {
                            is ResultSuccess -> activity.activityHost()?.deliverResult(result, platformKey)
                            is ResultFailure -> activity.activityHost()?.deliverResult(result, platformKey)
                        }
                    } ?: activity.activityHost()?.deliverResult(ResultFailure, platformKey)
                }
            }
        }
    }

    private fun isGranted(grantResults: IntArray): Boolean {
        // Only the first entry is checked, which matches the single READ_CONTACTS request. An
        // empty array, which Android returns for an interrupted request, counts as denied.
        return grantResults.isNotEmpty()
            && grantResults[0] == PERMISSION_GRANTED
    }

    private fun requestPermissions(activity: HostActivity) {
        when {
            // When the permission is already granted, the pick starts straight away and no
            // permission event is logged.
            ContextCompatHelper.checkSelfPermission(activity, READ_CONTACTS) == PERMISSION_GRANTED -> {
                runContacts()
            }

            else -> {
                // The request code passed here is the one onRequestPermissionsResult checks for.
                DefaultSettings.DEFAULT.onResult(PermissionEvent(null, process?.alias, 5, 12))
                // 7 is the contacts permission request code
                activity.activityHost()?.askPermissions(7, arrayOf(READ_CONTACTS))
            }
        }
    }

    /**
     * If the actor, fragment, flow or flowManager is null, this silently does nothing.
     */
    private fun runContacts() {
        (actor as ActorHost?)?.fragment?.flow?.flowManager?.call(FlowRequestType.PICK_CONTACT)
    }

    /**
     * Null texts and a null process are not stored, so restore reads them back as null. The
     * process is saved by its alias.
     */
    override fun onSaveInstanceState(state: Bundle) {
        permissionRequestTitle?.let {
            state.putString(STATE_PERMISSION_REQUEST_TITLE, it)
        }
        permissionRequestDesc?.let {
            state.putString(STATE_PERMISSION_REQUEST_DESC, it)
        }
        process?.let {
            state.putString(STATE_PHONE_NUMBER_PICK_PROCESS, it.alias)
        }
        state.putBoolean(STATE_SHOULD_USE_DS, shouldUseDs)
    }

    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        // The restored actor replaces the one given at construction before anything reads it.
        this.actor = actor
        permissionRequestTitle = state.getString(STATE_PERMISSION_REQUEST_TITLE)
        permissionRequestDesc = state.getString(STATE_PERMISSION_REQUEST_DESC)
        state.getString(STATE_PHONE_NUMBER_PICK_PROCESS)?.let {
            process = ScreenSource.forString(it)
        }
        // getBoolean returns false when the key is absent.
        shouldUseDs = state.getBoolean(STATE_SHOULD_USE_DS)
        (actor as ActorHost).fragment?.let {
            // Unlike run, restore re-registers the sheet listener without showing an alert, so a
            // sheet shown before recreation can still deliver its answer.
            handleAlertDsResult(it)
        }
        setupResultListener()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Returns early when there is no host, and ignores every request code other than the 7
        // used in requestPermissions.
        val activity = (actor as ActorHost?)?.findAppCompatHost() ?: return
        if (requestCode != 7) {
            return
        }
        if (isGranted(grantResults)) {
            DefaultSettings.DEFAULT.onResult(PermissionEvent(process?.alias, false, "yes"))
            runContacts()
        } else {
            DefaultSettings.DEFAULT.onResult(PermissionEvent(process?.alias, activity.isSystemFeature, "no"))
            // When the system would show no rationale, the alert offering app settings appears.
            // When it would show one, the pick ends at once with ResultFailure.
            if (!PermissionCompat.shouldShowRequestPermissionRationale(activity, READ_CONTACTS)) {
                showAlert(activity, shouldUseDs)
            } else {
                activity.activityHost()?.deliverResult(ResultFailure, platformKey)
            }
        }
    }

    /**
     * These saved-state keys have to stay the same for values saved earlier to be read back.
     */
    companion object {
        private const val STATE_PERMISSION_REQUEST_DESC =
            "kz.garroro.mobile.contacts.config.jsHandler.PhoneNumberPickRequest#PermissionRequestDesc"
        private const val STATE_PERMISSION_REQUEST_TITLE =
            "kz.garroro.mobile.contacts.config.jsHandler.PhoneNumberPickRequest#PermissionRequestTitle"
        private const val STATE_PHONE_NUMBER_PICK_PROCESS =
            "kz.garroro.mobile.contacts.config.jsHandler.PhoneNumberPickRequest#PhoneNumberPickProcess"
        private const val STATE_SHOULD_USE_DS =
            "kz.garroro.mobile.contacts.config.jsHandler.PhoneNumberPickRequest#ShouldUseDs"
    }
}
