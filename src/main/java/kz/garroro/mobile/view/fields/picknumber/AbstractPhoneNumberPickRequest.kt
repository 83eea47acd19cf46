/*
 * Lets the user pick a phone number from the device contacts and delivers it to the current
 * activity as a PhoneNumberPickResult. run checks the READ_CONTACTS status and then either opens
 * the contact picker at once, asks the system for the permission, or shows a popup that leads to
 * the app's settings screen. The system callbacks come back through onRequestPermissionsResult and
 * onActivityResult, told apart by three request codes. Each branch either goes on to the picker or
 * reports Cancelled. The popup texts, the process alias and the useLocalized switch are saved to
 * and read back from a Bundle, so the request survives activity recreation.
 */
package kz.garroro.mobile.view.fields.picknumber

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.Settings
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.PlatformRequest
import kz.garroro.mobile.core.permission.hasPermission
import kz.garroro.mobile.core.permission.permissionDontAskAgain
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.utils.refinePhoneNumber
import kz.garroro.mobile.view.fields.PhoneNumberPickResult
import kz.garroro.mobile.view.fields.picknumber.analytics.PhoneNumberPickAnalyticsEvent
import kz.garroro.mobile.view.fields.picknumber.analytics.PhoneNumberPickAnalyticsLogger
import kz.garroro.mobile.view.fields.picknumber.analytics.PhoneNumberPickPermissionClickAnalyticsEvent
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Every constructor value is optional. A null title or description falls back to string resources
 * when the popup is built, and process is read only for its alias in analytics and saved state.
 */
abstract class AbstractPhoneNumberPickRequest(
    actor: Actor? = null,
    private var permissionRequestTitle: String? = null,
    private var permissionRequestDesc: String? = null,
    private var process: PhoneNumberPickProcess? = null,
    private var useLocalized: Boolean = false
) : PlatformRequest<PhoneNumberPickResult>(actor) {

    /**
     * Nothing happens when there is no actor or it yields no activity, so no result is delivered
     * in that case.
     */
    override fun run() {
        actor?.asActivity()?.let { activity ->
            requestPermission(activity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that arrive after the actor is gone are dropped without any callback.
        val activity = actor?.asActivity() ?: return

        when (requestCode) {
            PICK_CONTACT_REQUEST_CODE -> queryPhoneNumber(activity, resultCode, data)
            // The user is coming back from the settings screen opened by the popup. resultCode is
            // ignored here, and only the current permission state decides the branch.
            GO_TO_SETTINGS_REQUEST_CODE -> {
                if (activity.hasPermission(Manifest.permission.READ_CONTACTS)) {
                    PhoneNumberPickAnalyticsLogger.log(PhoneNumberPickAnalyticsEvent(
                        action = ANALYTICS_PERMISSION_NEW_STATUS_ACCESS,
                        process = process?.alias,
                        response = ANALYTICS_RESULT_YES
                    ))
                    pickPhoneNumber(activity)
                } else {
                    PhoneNumberPickAnalyticsLogger.log(PhoneNumberPickAnalyticsEvent(
                        action = ANALYTICS_PERMISSION_NEW_STATUS_ACCESS,
                        process = process?.alias,
                        response = ANALYTICS_RESULT_NO
                    ))
                    activity.onPlatformResult(PhoneNumberPickResult.Cancelled)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val activity = actor?.asActivity() ?: return
        when (requestCode) {
            REQUEST_PERMISSION_CODE -> {
                if (isGranted(grantResults)) {
                    PhoneNumberPickAnalyticsLogger.log(PhoneNumberPickPermissionClickAnalyticsEvent(
                        process = process?.alias,
                        dontAskAgain = false,
                        response = ANALYTICS_RESULT_YES
                    ))
                    pickPhoneNumber(activity)
                } else {
                    PhoneNumberPickAnalyticsLogger.log(PhoneNumberPickPermissionClickAnalyticsEvent(
                        process = process?.alias,
                        dontAskAgain = activity.permissionDontAskAgain(Manifest.permission.READ_CONTACTS),
                        response = ANALYTICS_RESULT_NO
                    ))
                    activity.onPlatformResult(PhoneNumberPickResult.Cancelled)
                }
            }
        }
    }

    /**
     * Only non-null texts and process are written, so a missing key on restore means the value was
     * null. useLocalized is always written.
     */
    override fun onSaveInstanceState(state: Bundle) {
        permissionRequestTitle?.let { title ->
            state.putString(
                STATE_PERMISSION_REQUEST_TITLE,
                title
            )
        }
        permissionRequestDesc?.let { description ->
            state.putString(
                STATE_PERMISSION_REQUEST_DESC,
                description
            )
        }
        process?.let {
            state.putString(
                STATE_PHONE_NUMBER_PICK_PROCESS,
                it.alias
            )
        }
        state.putBoolean(STATE_USE_LOCALIZED, useLocalized)
    }

    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        // The actor is reattached first because every callback reaches the activity through it.
        this.actor = actor
        permissionRequestTitle = state.getString(STATE_PERMISSION_REQUEST_TITLE)
        permissionRequestDesc = state.getString(STATE_PERMISSION_REQUEST_DESC)
        // An absent key leaves process as it was, while an alias that forString does not know sets
        // it to null. For example, a saved "payments" restores PAYMENTS.
        state.getString(STATE_PHONE_NUMBER_PICK_PROCESS)?.let {
            process = PhoneNumberPickProcess.forString(it)
        }
        useLocalized = state.getBoolean(STATE_USE_LOCALIZED, false)
    }

    /**
     * Opens the system picker limited to phone entries. The chosen row comes back in
     * onActivityResult under PICK_CONTACT_REQUEST_CODE.
     */
    private fun pickPhoneNumber(activity: BaseActivity) {
        val phonePickIntent = Intent(Intent.ACTION_PICK).apply {
            type = Phone.CONTENT_TYPE
        }
        activity.startActivityForResult(phonePickIntent, PICK_CONTACT_REQUEST_CODE)
    }

    private fun queryPhoneNumber(activity: BaseActivity, resultCode: Int, data: Intent?) {
        // A non-OK result or missing data skips straight to the Cancelled call at the end of the
        // method.
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                val uri = data.data

                if (uri == null) {
                    activity.onPlatformResult(PhoneNumberPickResult.Cancelled)
                } else {
                    // null when there is no content resolver or the query returned no cursor
                    val queried = activity.contentResolver?.let { contentResolver ->
                        contentResolver.query(uri, arrayOf(Phone.NUMBER), null, null, null)?.use { cursor ->
                            if (cursor.moveToFirst()) {
                                // Only the first row's NUMBER column is read. The early return
                                // below happens only when refinePhoneNumber yields a value.
                                cursor.getString(cursor.getColumnIndex(Phone.NUMBER))?.let { phone ->
                                    phone.refinePhoneNumber()?.let { phoneNumber ->
                                        activity.onPlatformResult(PhoneNumberPickResult.Picked(phoneNumber))
                                        return
                                    }
                                }
                            }
                        }
                    }

                    // queried is non-null whenever a cursor was read, even when no number was
                    // picked, because the use block then yields Unit.
                    if (queried == null) {
                        activity.onPlatformResult(PhoneNumberPickResult.Cancelled)
                    }
                }
            } catch (e: Exception) {
                // Any exception from the query is logged against the activity and then reported as
                // Cancelled.
                Log(activity).error(e)
                activity.onPlatformResult(PhoneNumberPickResult.Cancelled)
            }
        }

        // Every path except a successful pick reaches this call, including an empty cursor or a
        // number that refinePhoneNumber rejects.
        activity.onPlatformResult(PhoneNumberPickResult.Cancelled)
    }

    private fun requestPermission(activity: BaseActivity) {
        // Granted goes straight to the picker, and SystemPermissionRequired shows the system
        // dialog answered in onRequestPermissionsResult. CustomPermissionRequired shows a popup
        // that leads to settings instead.
        when (activity.permissionStatus(Manifest.permission.READ_CONTACTS)) {
            PermissionStatus.PermissionGranted -> {
                pickPhoneNumber(activity)
            }
            PermissionStatus.SystemPermissionRequired -> {
                PhoneNumberPickAnalyticsLogger.log(PhoneNumberPickAnalyticsEvent(
                    process = process?.alias
                ))
                activity.requestPermissionsResult(arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_PERMISSION_CODE)
            }
            PermissionStatus.CustomPermissionRequired -> {
                PhoneNumberPickAnalyticsLogger.log(PhoneNumberPickAnalyticsEvent(
                    action = ANALYTICS_PERMISSION_NEW_STATUS_ACCESS,
                    process = process?.alias
                ))

                // Caller-supplied texts win. The resource strings are used only when the texts are
                // null, including after a restore in which they were never saved.
                val title = permissionRequestTitle ?: activity.getString(R.string.read_contact_permission_alert_title)
                val message = permissionRequestDesc ?: activity.getString(R.string.open_settings_for_granted_permission)

                // The first button has no action here, so this class sends no
                // PhoneNumberPickResult when it is pressed. The second opens this app's details
                // page in system settings, answered under GO_TO_SETTINGS_REQUEST_CODE.
                AlertPopup(
                    title = title,
                    description = message
                ).addButton(
                    if (useLocalized) {
                        activity.getString(R.string.common_cancel)
                    } else {
                        activity.getString(R.string.cancel)
                    }
                ).addButton(
                    if (useLocalized) activity.getString(R.string.app_settings) else activity.getString(R.string.settings),
                ) {
                    activity.startActivityForResult(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:${activity.packageName}")
                        ),
                        GO_TO_SETTINGS_REQUEST_CODE
                    )
                }.showAlert(activity.actor)
            }
        }
    }

    /**
     * Only the first entry is checked, matching the single permission requested. An empty array
     * counts as denied.
     */
    private fun isGranted(grantResults: IntArray): Boolean {
        return grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        /**
         * The keys carry the class name, so they do not clash with other entries in the same state
         * Bundle.
         */
        private const val STATE_PERMISSION_REQUEST_TITLE = "kz.garroro.mobile.AbstractPhoneNumberPickRequest#PermissionRequestTitle"
        private const val STATE_PERMISSION_REQUEST_DESC = "kz.garroro.mobile.AbstractPhoneNumberPickRequest#PermissionRequestDesc"
        private const val STATE_PHONE_NUMBER_PICK_PROCESS = "kz.garroro.mobile.AbstractPhoneNumberPickRequest#PhoneNumberPickProcess"
        private const val STATE_USE_LOCALIZED = "kz.garroro.mobile.AbstractPhoneNumberPickRequest#UseLocalized"

        /**
         * These codes route the system callbacks to the right branch, so they must differ from
         * each other.
         */
        private const val PICK_CONTACT_REQUEST_CODE = 2
        private const val REQUEST_PERMISSION_CODE = 7
        private const val GO_TO_SETTINGS_REQUEST_CODE = 8

        /**
         * The action marks the custom popup and settings flow in analytics, and yes and no are the
         * reported responses.
         */
        private const val ANALYTICS_PERMISSION_NEW_STATUS_ACCESS = "custom-access-request"
        private const val ANALYTICS_RESULT_YES = "yes"
        private const val ANALYTICS_RESULT_NO = "no"
    }
}
