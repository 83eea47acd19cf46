/*
 * Runs a contact phone-number pick for an actor. run opens the system contact picker at once if
 * READ_CONTACTS is held, and otherwise asks for it with request code 7. That permission result
 * opens the picker, shows an alert, or sends EntranceController to the request host. A return from
 * the alert arrives in onActivityResult as code 8 and the permission is checked again. The
 * picker's answer (code 2) is queried for its number and sent as ContactPicked. Title,
 * description, process and the alert-style flag pass through the saved-state bundle, and restore
 * re-registers the fragment alert listener.
 */
package kz.garroro.mobile.core_common.view.fields.picknumber

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import androidx.fragment.app.Fragment
import com.bumptech.glide.f_2
import d20.AlertAction
import fk.AppHolder
import j30.AlertDsResultListener
import kk.hasPermission
import kk.isPermissionBlocked
import kk.logger
import kz.garroro.mobile.R
import le.findRequestHost
import m50.parse
import app.alert.AlertBuilder
import app.alert.AlertButton
import kz.garroro.mobile.core_common.view.fields.picknumber.ContactPicked
import t60.EntranceController
import kz.garroro.mobile.view.fields.picknumber.analytics.PhoneNumberPickAnalyticsEvent
import kz.garroro.mobile.view.fields.picknumber.analytics.PhoneNumberPickPermissionClickAnalyticsEvent
import u60.AlertCallback
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as ScreenSource
import v30.Actor
import v30.ActorHost
import v30.FlowActivityHost
import kz.garroro.mobile.view.fields.picknumber.analytics.PhoneNumberPickAnalyticsLogger
import androidx.core.app.ActivityCompat
import app.kid.AlertDialogBuilder
import androidx.core.content.ContextCompat
import z30.ActorRequest

/**
 * permissionRequestTitle and permissionRequestDesc fall back to string resources when null in the
 * plain-dialog branch of showAlert. shouldUseDs selects the fragment-based alert instead.
 */
abstract class AbstractPhoneNumberPickRequest(
    actor: Actor? = null,
    @JvmField var permissionRequestTitle: String? = null,
    @JvmField var permissionRequestDesc: String? = null,
    private var process: ScreenSource? = null,
    private var withCountryCode: Boolean = false,
    private var shouldUseDs: Boolean = false
) : ActorRequest(actor) {

    override fun run() {
        (actor as ActorHost?)?.findTaskHost()?.requestPermissions()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (actor as ActorHost?)?.findTaskHost()?.let { activity ->
            // 2: contact picker, 8: return after the permission alert
            when (requestCode) {
                2 -> activity.queryPhoneNumber(resultCode, data)
                // Code 8 reads the permission state again rather than assuming an answer. If
                // granted it logs "yes" and opens the picker; otherwise it logs "no" and ends the
                // flow with EntranceController.
                8 -> if (activity.hasPermission(Manifest.permission.READ_CONTACTS)) {
                    PhoneNumberPickAnalyticsLogger.log(
                        PhoneNumberPickAnalyticsEvent(
                            "custom-access-request",
                            process?.alias,
                            "yes"
                        )
                    )
                    activity.pickPhoneNumber()
                } else {
                    PhoneNumberPickAnalyticsLogger.log(
                        PhoneNumberPickAnalyticsEvent(
                            "custom-access-request",
                            process?.alias,
                            "no"
                        )
                    )
                    // The cast throws ClassCastException if the request host is not a
                    // FlowActivityHost. With no host, nothing is sent.
                    activity.findRequestHost()?.let { host ->
                        (host as FlowActivityHost).sendResult(EntranceController, platformKey)
                    }
                }
            }
        }
    }

    /**
     * Code 7 must match the code passed to startPermissionRequests in requestPermissions. Results
     * for any other code are ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        (actor as ActorHost?)?.findTaskHost()?.let { activity ->
            if (requestCode == 7) {
                // isGranted checks only the first entry, which is the single READ_CONTACTS
                // permission requested.
                if (grantResults.isGranted()) {
                    PhoneNumberPickAnalyticsLogger.log(
                        PhoneNumberPickPermissionClickAnalyticsEvent(
                            process = process?.alias,
                            dontAskAgain = false,
                            response = "yes"
                        )
                    )
                    activity.pickPhoneNumber()
                } else {
                    PhoneNumberPickAnalyticsLogger.log(
                        PhoneNumberPickPermissionClickAnalyticsEvent(
                            process = process?.alias,
                            dontAskAgain = activity.isPermissionBlocked(),
                            response = "no"
                        )
                    )
                    // After a denial, Android reports no rationale to show when the user has
                    // chosen not to be asked again, so the alert is shown. Otherwise the flow ends
                    // with EntranceController.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                        activity.showAlert(shouldUseDs)
                    } else activity.findRequestHost()?.let { host ->
                        (host as FlowActivityHost).sendResult(EntranceController, platformKey)
                    }
                }
            }
        }
    }

    private fun FlowActivityHost.requestPermissions() {
        // If the permission is already held, no analytics event is logged and no request is made.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) pickPhoneNumber()
        else {
            PhoneNumberPickAnalyticsLogger.log(
                PhoneNumberPickAnalyticsEvent(
                    process = process?.alias
                )
            )
            // The permission request goes through the request host, not through this activity.
            // Without a host, nothing is requested.
            findRequestHost()?.let { host ->
                (host as FlowActivityHost).startPermissionRequests(7, arrayOf(Manifest.permission.READ_CONTACTS))
            }
        }
    }

    private fun FlowActivityHost.pickPhoneNumber() {
        try {
            val pickContact = Intent(Intent.ACTION_PICK).apply {
                // The phone content type limits the picker to phone entries, so the returned URI
                // can be queried for the Phone.NUMBER column.
                type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            }
            // Set to 2 before launching so that it matches the code onActivityResult dispatches to
            // queryPhoneNumber.
            activityRequestCode = 2
            startActivityForResult(pickContact, 2)
        } catch (e: Exception) {
            // The imported kk.logger (ActivityLog.error) of the activity: on the BaseActivity
            // receiver its own logger member (an ErrorLogger, no error()) would shadow it.
            (this as Any).logger.error("${e.message}", null)
        }
    }

    /**
     * Works only when a request host is found. Otherwise the picker result is dropped without any
     * result being sent.
     */
    private fun FlowActivityHost.queryPhoneNumber(resultCode: Int, data: Intent?) {
        findRequestHost()?.let { host ->
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    val queried = data.data?.let { uri ->
                        contentResolver
                            ?.query(uri, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER), null, null, null)
                            ?.use {
                                // Only the first row of the cursor is read. An empty cursor falls
                                // through to the EntranceController path.
                                if (it.moveToFirst()) {
                                    val column = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

                                    // A null number, or a null result from f_2.Z0, also falls
                                    // through and no ContactPicked is sent.
                                    it.getString(column)?.let { number ->
                                        f_2.Z0(number, withCountryCode)?.let { phone ->
                                            (host as FlowActivityHost).sendResult(ContactPicked(phone), platformKey)
                                            // A non-local return through the inline use and let
                                            // blocks. It leaves queryPhoneNumber after use closes
                                            // the cursor, so the EntranceController sends below
                                            // are skipped.
                                            return
                                        }
                                    }
                                }
                            }
                    }
                    // queried is null when the intent has no URI or when contentResolver.query
                    // returns null.
                    if (queried == null) {
                        (host as FlowActivityHost).sendResult(EntranceController, platformKey)
                    }
                } catch (e: Exception) {
                    (host as Any).logger.error(null, e)
                    (host as FlowActivityHost).sendResult(EntranceController, platformKey)
                }
            }
            (host as FlowActivityHost).sendResult(EntranceController, platformKey)
        }
    }

    private fun Activity.showAlert(shouldUseDs: Boolean = false) {
        // Logs the access-request event before either kind of alert is shown.
        PhoneNumberPickAnalyticsLogger.log(
            PhoneNumberPickAnalyticsEvent(
                "custom-access-request",
                process?.alias
            )
        )
        if (shouldUseDs) {
            (actor as ActorHost?)?.fragment?.let { fragment ->
                fragment.handleAlertDsResult()
                fragment.childFragmentManager?.let { fragmentManager ->
                    val alertBuilder = AlertBuilder()
                    alertBuilder.setTitle(AlertCallback(this@AbstractPhoneNumberPickRequest, this, 0))
                    alertBuilder.setDescription(AlertCallback(this@AbstractPhoneNumberPickRequest, this, 1))
                    alertBuilder.addButton(AlertAction(this, 4) as () -> AlertButton)
                    alertBuilder.addButton(AlertAction(this, 5) as () -> AlertButton)
                    AppHolder.showDialog(alertBuilder.build("alert_request_key"), fragmentManager)
                }
            }
        } else {
            // A null title or description is replaced by the default string resource.
            val dialog = AlertDialogBuilder(
                title = permissionRequestTitle ?: getString(R.string.read_contact_permission_alert_title),
                message = permissionRequestDesc ?: getString(R.string.open_settings_for_granted_permission)
            )
            // Cancel has no action, so it only closes the dialog.
            dialog.setButton(getString(R.string.cancel), null)
            dialog.setButton(getString(R.string.settings), AlertAction(this, 6))
            dialog.show(this)
        }
    }

    /**
     * Registers on the actor's fragment, not on the receiver. Besides showAlert,
     * onRestoreInstanceState calls it, so a recreated fragment still gets the alert result.
     */
    private fun Fragment.handleAlertDsResult() {
        (actor as ActorHost?)?.fragment?.let { fragment ->
            AppHolder.listenResult(
                fragment,
                "alert_request_key",
                AlertDsResultListener(2, this@AbstractPhoneNumberPickRequest, this)
            )
        }
    }

    private fun IntArray.isGranted(): Boolean {
        // An empty array, which is what an interrupted permission request gives, counts as denied.
        return isNotEmpty() && this[0] == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Missing strings come back as null, and a missing flag comes back as false. process is
     * replaced only if its key is present.
     */
    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        this.actor = actor
        permissionRequestTitle = state.getString(STATE_PERMISSION_REQUEST_TITLE)
        permissionRequestDesc = state.getString(STATE_PERMISSION_REQUEST_DESC)
        state.getString(STATE_PHONE_NUMBER_PICK_PROCESS)?.let { process = ScreenSource.forString(it) }
        shouldUseDs = state.getBoolean(STATE_SHOULD_USE_DS)
        (actor as ActorHost).fragment?.handleAlertDsResult()
    }

    override fun onSaveInstanceState(state: Bundle) {
        // Null values are skipped rather than written, so restore reads them back as null.
        permissionRequestTitle?.let { state.putString(STATE_PERMISSION_REQUEST_TITLE, it) }
        permissionRequestDesc?.let { state.putString(STATE_PERMISSION_REQUEST_DESC, it) }
        process?.let { state.putString(STATE_PHONE_NUMBER_PICK_PROCESS, it.alias) }
        state.putBoolean(STATE_SHOULD_USE_DS, shouldUseDs)
    }

    companion object {
        private const val STATE_PERMISSION_REQUEST_TITLE = "kz.garroro.mobile.AbstractPhoneNumberPickRequest#PermissionRequestTitle"
        private const val STATE_PERMISSION_REQUEST_DESC = "kz.garroro.mobile.AbstractPhoneNumberPickRequest#PermissionRequestDesc"
        private const val STATE_PHONE_NUMBER_PICK_PROCESS = "kz.garroro.mobile.AbstractPhoneNumberPickRequest#PhoneNumberPickProcess"
        private const val STATE_SHOULD_USE_DS = "kz.garroro.mobile.AbstractPhoneNumberPickRequest#ShouldUseDs"
    }
}
