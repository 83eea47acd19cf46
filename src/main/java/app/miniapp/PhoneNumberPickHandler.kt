/*
 * Carries a phone-number request through the contacts permission and picker. run goes on with
 * closeFlow when READ_CONTACTS is granted, otherwise asks for it under request code 7, and then
 * registers a listener for the contacts result. onRequestPermissionsResult logs the answer and
 * either goes on, dispatches EmptyResult or shows an explanation alert. onResult turns a
 * ContactSuccess into a success carrying "phoneNumber" and an EmptyResult into a cancel. Save
 * writes title, description, the pickProcess id, useDs and jsData to the Bundle, and restore
 * rebuilds them, re-registers both listeners and makes a new resultHolder.
 */
package app.miniapp

import app.fragment3.ExecuteScope
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import app.analytics.DefaultSettings
import app.analytics.AnalyticsEvent
import app.analytics.events.CheckoutAnalyticsEvent as PegasusEvent
import app.bridge2.JSData
import app.common.CacheDirProvider
import app.contactpick.AlertActionSupplier
import app.contacts2.ContactSuccess
import app.contacts2.EmptyResult
import app.contacts2.ParcelableModel
import app.alert.AlertBuilder as DsAlertBuilder
import app.alert.AlertButton
import app.dispatch3.ActorContextElement as ActivityTaskHost
import app.dispatch3.ActivityTaskScheduler
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as FlowStep
import bridge.JsHost
import app.kid.AlertDialogBuilder
import app.kid.ResponseMapper
import f8.shouldShowRationale
import app.request.AbstractRequest
import app.flow.async.BaseActivity as DefaultRequestHost
import app.common.ContextExtensions
import app.ui.actions.ActionDispatcher
import app.ui.dialog.ViewUtils.listenForResult
import app.ui.dialog.ViewUtils.showDialog

class PhoneNumberPickHandler(host: ActivityTaskScheduler) : AbstractRequest(host) {

    /**
     * The cast throws if result is not a ParcelableModel; any other ParcelableModel type matches
     * no branch and is ignored, and with no resultHolder both outcomes are dropped.
     */
    override fun onResult(result: Any) {
        when (val contactResult = result as ParcelableModel) {
            is ContactSuccess -> resultHolder?.succeedWithParams("phoneNumber" to contactResult.contact.phone)
            is EmptyResult -> resultHolder?.cancel()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Nothing happens when actor is unset or no app-compat host is found; run and
        // registerResultListener use the same guard.
        actor?.let { (it as ActivityTaskHost).findAppCompatHost() }?.let {
            // 7 is the request code used in run (the contacts permission check)
            if (requestCode == 7) {
                // An empty grantResults array, as Android delivers for an interrupted request,
                // counts as a denial just like an explicit refusal.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // The logged id is null when pickProcess was never set or restored.
                    DefaultSettings.DEFAULT.onResult(
                        PegasusEvent(
                            pickProcess?.id,
                            "no",
                            it.shouldShowRationale(Manifest.permission.READ_CONTACTS)
                        )
                    )
                    // If this check holds, the picker finishes with EmptyResult, which cancels the
                    // pending request. Otherwise an explanation dialog is shown.
                    // (g2.b_2.b: the rationale test; the twin contacts.config.jsHandler.AbstractPhoneNumberPickRequest branches on it so.)
                    if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(
                            it,
                            Manifest.permission.READ_CONTACTS
                        )
                    ) {
                        (ContextExtensions.findRequestHost(it) as DefaultRequestHost?)?.dispatchAction(EmptyResult, platformKey)
                    } else {
                        DefaultSettings.DEFAULT.onResult(
                            AnalyticsEvent(
                                pickProcess?.id,
                                4,
                                0
                            )
                        )
                        // useDs picks between the DsAlertBuilder alert, shown through the
                        // fragment's child fragment manager with its outcome returned as a
                        // fragment result, and the AlertDialogBuilder alert below.
                        if (useDs) {
                            (actor as ActivityTaskHost?)?.fragment?.let { fragment ->
                                (actor as ActivityTaskHost?)?.fragment?.let { current ->
                                    listenForResult(current, ALERT_REQUEST_KEY, ActionDispatcher(2, this, fragment))
                                }
                                val childFragmentManager = fragment.childFragmentManager
                                val builder = DsAlertBuilder()
                                // LazyStringResource lets the alert resolve its text when needed,
                                // with the same resource fallbacks the plain alert uses.
                                builder.setTitle(LazyStringResource(this, it, 0))
                                builder.setDescription(LazyStringResource(this, it, 1))
                                DsAlertBuilder.addButton(builder, AlertActionSupplier(it, 3) as () -> AlertButton)
                                DsAlertBuilder.addButton(builder, AlertActionSupplier(it, 4) as () -> AlertButton)
                                showDialog(builder.build(ALERT_REQUEST_KEY), childFragmentManager)
                            }
                        } else {
                            val alert = AlertDialogBuilder(
                                title = title ?: it.getString(R.string.dialog_request_permission_to_contacts_title),
                                message = description ?: it.getString(R.string.contactspicker_alert_message)
                            )
                            alert.addButton(
                                it.getString(R.string.cancel),
                                null
                            )
                            alert.addButton(
                                it.getString(R.string.settings_caption),
                                AlertActionSupplier(it, 5)
                            )
                            alert.show(it)
                        }
                    }
                } else {
                    DefaultSettings.DEFAULT.onResult(
                        PegasusEvent(
                            pickProcess?.id,
                            "yes",
                            false
                        )
                    )
                    // A fresh grant continues the same way as an already-granted permission in
                    // run.
                    closeFlow()
                }
            }
        }
    }

    /**
     * Rebuilds the handler after recreation from the keys written by onSaveInstanceState.
     */
    override fun onRestoreInstanceState(actor: ActivityTaskHost, state: Bundle) {
        // actor must be set first, because the listener registrations below and
        // registerResultListener read this.actor rather than the parameter.
        this.actor = actor
        title = state.getString(PERMISSION_REQUEST_TITLE)
        description = state.getString(PERMISSION_REQUEST_DESC)
        // Only the id is stored, so the step is rebuilt by parsing it; without a saved id
        // pickProcess is left unchanged.
        state.getString(PHONE_NUMBER_PICK_PROCESS)?.let {
            pickProcess = FlowStep.parseSection(it)
        }
        useDs = state.getBoolean(SHOULD_USE_DS)
        val host = actor as ActivityTaskHost
        host.fragment?.let { fragment ->
            (this.actor as ActivityTaskHost?)?.fragment?.let { current ->
                listenForResult(
                    current,
                    ALERT_REQUEST_KEY,
                    ActionDispatcher(2, this, fragment)
                )
            }
        }
        // The contacts listener is bound to the fragment's view lifecycle, so the new instance
        // must register it again.
        registerResultListener()
        val fragment = host.fragment
        // Results go to the fragment when it is a JsHost, else to the host's dialog when that is
        // one, else the target is null.
        val result2deliver =
            (fragment as? JsHost ?: host.dialog as? JsHost)
        // Null when no resultHolder existed at save time, since onSaveInstanceState then stores
        // null.
        val jsData = state.getParcelable<JSData>(JS_DATA)
        resultHolder =
            DravoLixTask(
                result2deliver,
                jsData,
                fragment,
                0
            )
    }

    /**
     * Null title and description are skipped and read back as null; a null pickProcess is skipped
     * too, and restore then leaves it as it is.
     */
    override fun onSaveInstanceState(state: Bundle) {
        title?.let { state.putString(PERMISSION_REQUEST_TITLE, it) }
        description?.let { state.putString(PERMISSION_REQUEST_DESC, it) }
        pickProcess?.let { state.putString(PHONE_NUMBER_PICK_PROCESS, it.id) }
        state.putBoolean(SHOULD_USE_DS, useDs)
        state.putParcelable(JS_DATA, resultHolder?.jsData)
    }

    override fun run() {
        actor?.let { (it as ActivityTaskHost).findAppCompatHost() }?.let {
            // An already granted permission skips the event and the request and goes straight to
            // closeFlow, as a fresh grant does.
            if (androidx.core.content.ContextCompat.checkSelfPermission(it, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                closeFlow()
            } else {
                // Logs the request, then asks the request host for READ_CONTACTS under code 7,
                // which onRequestPermissionsResult matches; with no request host, no request is
                // made.
                DefaultSettings.DEFAULT.onResult(
                    AnalyticsEvent(
                        pickProcess?.id,
                        5,
                        0
                    )
                )
                (ContextExtensions.findRequestHost(it) as DefaultRequestHost?)?.startPermissionRequests(7, arrayOf(Manifest.permission.READ_CONTACTS))
            }
            registerResultListener()
        }
    }

    /**
     * Does nothing when actor, its fragment, the flow or its flowManager is null.
     */
    fun closeFlow() {
        (actor as ActivityTaskHost?)?.fragment?.flow?.flowManager?.executeTransaction(ResponseMapper(28) as ExecuteScope.() -> Unit)
    }

    /**
     * setFragmentResultListener replaces any listener already set for the same key, so calls from
     * run and onRestoreInstanceState do not stack; reading viewLifecycleOwner needs the fragment's
     * view to exist.
     */
    fun registerResultListener() {
        actor?.let { (it as ActivityTaskHost).findAppCompatHost() }?.let {
            (actor as ActivityTaskHost?)?.fragment?.let { actor2 ->
                actor2.parentFragmentManager.setFragmentResultListener(
                    CONTACTS_REQUEST_KEY,
                    actor2.viewLifecycleOwner,
                    CacheDirProvider(
                        2,
                        it,
                        this
                    )
                )
            }
        }
    }

    var title: String? = null
    var description: String? = null
    /**
     * Supplies the id attached to every analytics event this handler logs.
     */
    internal var pickProcess: FlowStep? = null
    var useDs: Boolean = false
    var resultHolder: DravoLixTask? = null

    /**
     * Save and restore must use the same Bundle keys; CONTACTS_REQUEST_KEY must equal the key
     * under which the contacts result is set.
     */
    companion object {
        private const val PERMISSION_REQUEST_TITLE =
            "kz.garroro.mobile.contacts.config.jsHandler.PhoneNumberPickRequest#PermissionRequestTitle"
        private const val PERMISSION_REQUEST_DESC =
            "kz.garroro.mobile.contacts.config.jsHandler.PhoneNumberPickRequest#PermissionRequestDesc"
        private const val PHONE_NUMBER_PICK_PROCESS =
            "kz.garroro.mobile.contacts.config.jsHandler.PhoneNumberPickRequest#PhoneNumberPickProcess"
        private const val SHOULD_USE_DS =
            "kz.garroro.mobile.contacts.config.jsHandler.PhoneNumberPickRequest#ShouldUseDs"
        private const val JS_DATA =
            "kz.garroro.mobile.contacts.config.jsHandler.PhoneNumberPickRequest#JsData"
        private const val ALERT_REQUEST_KEY = "alert_request_key"
        private const val CONTACTS_REQUEST_KEY =
            "kz.garroro.mobile.contacts.presentation.views.ContactsFragment#requestKey"
    }

}
