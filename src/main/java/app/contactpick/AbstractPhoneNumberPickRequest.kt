/*
 * Runs a contact-pick flow that ends in a phone number for the host activity. run checks
 * READ_CONTACTS and either opens the system picker with request code 2 or asks for the permission
 * with request code 7. The permission result starts the picker, returns to idle, or shows a dialog
 * that can open the app settings screen; that screen returns with request code 8 and the
 * permission is checked again. The picker result is queried for name and number, and a
 * PickedContact or IdleState is dispatched under platformKey. Analytics are reported at each
 * decision, and saveState/restoreState keep the dialog text, flow step and dialog choice across
 * recreation.
 */
package app.contactpick

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.alert.AlertBuilder
import app.alert.AlertButton
import app.analytics.AnalyticsEvent
import app.analytics.DefaultSettings
import app.analytics.events.CheckoutAnalyticsEvent
import app.states.Closeables
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as FlowStep
import app.flow.async.BaseActivity
import app.host.HostActivity
import app.keys2.ParcelHelpers
import app.kid.AlertDialogBuilder
import app.payments2.TransferHelpers
import androidx.core.app.ActivityCompat
import app.request.AbstractRequest
import app.startup3.AppBootstrap
import app.ui.actions.ActionDispatcher
import app.ui.dialog.ViewUtils
import le.activityHost

/**
 * A null actor makes run and both result callbacks return without doing anything. permissionTitle
 * and permissionDesc replace the default dialog text, and shouldUseDs chooses between the two
 * dialog builders on the denied path.
 */
public abstract class AbstractPhoneNumberPickRequest(
    actor: ActorContextElement?,
    permissionTitle: String?,
    permissionDesc: String? = null,
    pickProcess: FlowStep?,
    allowInternational: Boolean = false,
    shouldUseDs: Boolean = false,
) : AbstractRequest(actor) {
    /**
     * When null, both dialog paths fall back to a string resource, here and in
     * DefaultTextSupplier.
     */
    var permissionTitle: String? = permissionTitle
    var permissionDesc: String? = permissionDesc
    /**
     * Its value tags every analytics event and is saved to the bundle as a plain string.
     */
    var pickProcess: FlowStep? = pickProcess
    /**
     * Mutable so restoreState can reset it; it is read only when the permission is denied and no
     * rationale is due.
     */
    var shouldUseDs: Boolean = shouldUseDs
    /**
     * Passed to Closeables.normalizePhone; it is a constructor value and is not part of saveState
     * or restoreState.
     */
    val allowInternational: Boolean = allowInternational

    /**
     * Only codes 8 (settings screen) and 2 (picker) are handled; any other request code falls
     * through with no effect.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val identity = actor ?: return
        // Assumes the actor is an ActivityTaskScheduler; no host AppCompat activity means nothing
        // happens.
        val hostActivity: HostActivity = (identity as ActivityTaskScheduler).findAppCompatHost() ?: return
        // 8: back from the app's system settings screen, 2: result of the contact picker
        when (requestCode) {
            // The user may have changed the permission in settings, so it is checked again here,
            // not taken from the earlier denial.
            8 -> {
                if (TransferHelpers.isPermissionGranted(
                        hostActivity,
                        Manifest.permission.READ_CONTACTS
                    )
                ) {
                    DefaultSettings.DEFAULT.onResult(
                        AnalyticsEvent(
                            "custom-access-request",
                            pickProcess?.value,
                            "yes",
                             0
                        )
                    )
                    // The user granted it in settings, so the picker opens directly without
                    // another permission prompt.
                    startPicker(hostActivity)
                } else {
                    DefaultSettings.DEFAULT.onResult(
                        AnalyticsEvent(
                            "custom-access-request",
                            pickProcess?.value,
                            "no",
                             0
                        )
                    )
                    // Without an activity host no idle state is dispatched.
                    hostActivity.activityHost()?.let { ahItem ->
                        (ahItem as BaseActivity).dispatchAction(
                            IdleState.INSTANCE,
                            platformKey
                        )
                    }
                }
            }

            2 -> {
                val ahItem = hostActivity.activityHost() ?: return
                // A cancelled pick or missing data skips the query and reaches only the trailing
                // idle dispatch.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        val contactUri: Uri? = data.data
                        // queryResult is null when the intent has no URI or the resolver or query
                        // gives null, and Unit when a cursor was read but gave no usable contact.
                        val queryResult = if (contactUri != null) {
                            val resolver: ContentResolver? = hostActivity.contentResolver
                            resolver?.query(
                                contactUri, arrayOf<String>(
                                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                    ContactsContract.CommonDataKinds.Phone.NUMBER
                                ), null, null, null
                            )?.use { cursor2 ->
                                if (cursor2.moveToFirst()) {
                                    val displayName = cursor2.getString(
                                        cursor2.getColumnIndex(
                                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                                        )
                                    )
                                    val number = cursor2.getString(
                                        cursor2.getColumnIndex(
                                            ContactsContract.CommonDataKinds.Phone.NUMBER
                                        )
                                    )
                                    if (number != null) {
                                        // A number that normalizePhone rejects with null is
                                        // dropped, and the flow ends in the idle state.
                                        val normalized = Closeables.normalizePhone(number, allowInternational)
                                        if (normalized != null) {
                                            (ahItem as BaseActivity).dispatchAction(
                                                PickedContact(
                                                    displayName,
                                                    normalized
                                                ), platformKey
                                            )
                                            // use and its lambda are inline, so this return leaves
                                            // onActivityResult itself: use still closes the
                                            // cursor, and the idle dispatches below are skipped.
                                            return
                                        }
                                    }
                                }
                                // Unit makes queryResult non-null, so the check below does not
                                // fire; the trailing dispatch still resets to idle.
                                Unit
                            }
                        } else {
                            null
                        }
                        // Only a missing URI or a null cursor reaches this dispatch.
                        if (queryResult == null) {
                            (ahItem as BaseActivity).dispatchAction(
                                IdleState.INSTANCE,
                                platformKey
                            )
                        }
                    } catch (e: Exception) {
                        // Any failure during the query is reported through onError before the
                        // state goes back to idle.
                        ParcelHelpers.wrapClassOf(ahItem).onError(e)
                        (ahItem as BaseActivity).dispatchAction(
                            IdleState.INSTANCE,
                            platformKey
                        )
                    }
                }
                (ahItem as BaseActivity).dispatchAction(
                    IdleState.INSTANCE,
                    platformKey
                )
            }
        }
        return
    }

    /**
     * Only request code 7, the code run uses, is handled. The result ends in the picker, a
     * settings dialog, or the idle state.
     */
    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        val identity = actor ?: return
        val hostActivity: HostActivity = (identity as ActivityTaskScheduler).findAppCompatHost() ?: return
        if (requestCode != 7) {
            return
        }

        // An empty grantResults array, as when the request is cancelled, counts as a denial, as
        // does any first result other than 0 (granted).
        if (grantResults.size == 0 || grantResults[0] != 0) {
            val analyticsData = pickProcess?.value
            // Passed as the third field of the "no" analytics event.
            val isPermissionBlocked = TransferHelpers.isPermissionDenied(
                Manifest.permission.READ_CONTACTS, hostActivity
            )
            DefaultSettings.DEFAULT.onResult(CheckoutAnalyticsEvent(analyticsData, "no", isPermissionBlocked))

            // No rationale due means the system may not prompt again, so the user is offered the
            // settings screen; otherwise the flow just returns to idle.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    hostActivity,
                    Manifest.permission.READ_CONTACTS
                )
            ) {
                val shouldUseDs = shouldUseDs
                val analyticsData1 = pickProcess?.value
                DefaultSettings.DEFAULT.onResult(AnalyticsEvent(analyticsData1,  4, 0))

                // The AlertBuilder path needs the actor's fragment; without one, no dialog is
                // shown and no idle state is dispatched.
                if (shouldUseDs) {
                    val fragmentActivity = (actor as ActivityTaskScheduler?)?.fragment
                    fragmentActivity?.let { fa ->
                        ViewUtils.listenForResult(
                            fa, "alert_request_key",
                            ActionDispatcher(1, this, fa)
                        )

                        val fragmentManager: FragmentManager =
                            fa.childFragmentManager
                        val builder = AlertBuilder().apply {
                            // The suppliers read permissionTitle and permissionDesc when invoked,
                            // with the same resource fallbacks as the other dialog path.
                            setTitle(DefaultTextSupplier(this@AbstractPhoneNumberPickRequest, hostActivity, 0))
                            setDescription(DefaultTextSupplier(this@AbstractPhoneNumberPickRequest, hostActivity, 1))
                            // Kinds 0 and 1 of AlertActionSupplier produce the two buttons rather
                            // than running an action.
                            AlertBuilder.addButton(this, AlertActionSupplier(hostActivity, 0) as () -> AlertButton)
                            AlertBuilder.addButton(this, AlertActionSupplier(hostActivity, 1) as () -> AlertButton)
                        }
                        val dialog = builder.build("alert_request_key")
                        ViewUtils.showDialog(dialog, fragmentManager)
                    }
                } else {
                    // Same fallbacks as DefaultTextSupplier, so both dialog paths show the same
                    // default text.
                    val title = permissionTitle ?: hostActivity.getString(2131952866)
                    val desc = permissionDesc ?: hostActivity.getString(2131952650)
                    AlertDialogBuilder(null, title, null, desc, null, null, 53).apply {
                        // The first button has no action; the second uses kind 2, which opens app
                        // settings with request code 8, handled in onActivityResult.
                        addButton(hostActivity.getString(2131951866), null)
                        addButton(hostActivity.getString(2131952948), AlertActionSupplier(hostActivity, 2))
                    }.show(hostActivity)
                }
            } else {
                hostActivity.activityHost()?.let { ahItem ->
                    (ahItem as BaseActivity).dispatchAction(
                        IdleState.INSTANCE,
                        platformKey
                    )
                }
            }
        } else {
            // On a grant, the "yes" event has its third field set to false and the picker opens
            // right away.
            DefaultSettings.DEFAULT.onResult(CheckoutAnalyticsEvent(pickProcess?.value, "yes", false))
            startPicker(hostActivity)
        }
    }

    /**
     * Keys mirror saveState, so a missing string comes back null and a missing flag comes back
     * false.
     */
    override fun restoreState(identity: ActorContextElement, bundle: Bundle) {
        actor = identity
        permissionTitle = bundle.getString("kz.garroro.mobile.AbstractPhoneNumberPickRequest#PermissionRequestTitle")
        permissionDesc  = bundle.getString("kz.garroro.mobile.AbstractPhoneNumberPickRequest#PermissionRequestDesc")

        val analyticsValue = bundle.getString("kz.garroro.mobile.AbstractPhoneNumberPickRequest#PhoneNumberPickProcess")
        if (analyticsValue != null) {
            // If no step was saved, the current pickProcess is kept rather than cleared.
            this.pickProcess = AppBootstrap.parseSection(analyticsValue)
        }

        shouldUseDs = bundle.getBoolean("kz.garroro.mobile.AbstractPhoneNumberPickRequest#ShouldUseDs")

        val fragmentActivity = (identity as ActivityTaskScheduler).fragment
        if (fragmentActivity != null) {
            // A dialog that the fragment manager recreates delivers its result only if this
            // listener is registered again.
            ViewUtils.listenForResult(fragmentActivity, "alert_request_key", ActionDispatcher(1, this, fragmentActivity))
        }
    }

    /**
     * Null fields are left out of the bundle, and restoreState reads them back as null.
     */
    override fun saveState(bundle: Bundle) {
        permissionTitle?.let { title ->
            bundle.putString("kz.garroro.mobile.AbstractPhoneNumberPickRequest#PermissionRequestTitle", title)
        }

        permissionDesc?.let { desc ->
            bundle.putString("kz.garroro.mobile.AbstractPhoneNumberPickRequest#PermissionRequestDesc", desc)
        }

        pickProcess?.let { step ->
            bundle.putString("kz.garroro.mobile.AbstractPhoneNumberPickRequest#PhoneNumberPickProcess", step.value)
        }

        bundle.putBoolean("kz.garroro.mobile.AbstractPhoneNumberPickRequest#ShouldUseDs", shouldUseDs)
    }

    /**
     * Entry point of the flow. 0 is the granted result, so a granted permission goes straight to
     * the picker.
     */
    final override fun run() {
        val identity = actor ?: return
        val hostActivity: HostActivity = (identity as ActivityTaskScheduler).findAppCompatHost() ?: return
        if (ContextCompat.checkSelfPermission(
                hostActivity,
                Manifest.permission.READ_CONTACTS
            ) == 0
        ) {
            startPicker(hostActivity)
        } else {
            val analyticsData = pickProcess?.value
            DefaultSettings.DEFAULT.onResult(AnalyticsEvent(analyticsData, 5, 0))
            // The request uses code 7, matched in onRequestPermissionsResult; without an activity
            // host no request is made.
            hostActivity.activityHost()?.let { ahItem ->
                (ahItem as BaseActivity).startPermissionRequests(7, arrayOf(Manifest.permission.READ_CONTACTS))
            }
        }
        return
    }

    /**
     * Public so both result callbacks can reach it.
     */
    fun startPicker(hostActivity: HostActivity) {
        try {
            // Phone CONTENT_TYPE makes the picker return a phone data row, which the code-2 branch
            // queries for DISPLAY_NAME and NUMBER.
            val pickContactIntent = Intent(Intent.ACTION_PICK).apply {
                type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            }
            // Recorded before launch so the stored code matches the branch that onActivityResult
            // will take.
            activityRequestCode = 2
            hostActivity.startActivityForResult(pickContactIntent, 2)
        } catch (e: Exception) {
            // A launch failure is only logged; no state is dispatched.
            ParcelHelpers.wrapClassOf(hostActivity).logError(e.message.toString())
        }
    }
}
