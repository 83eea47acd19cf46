/*
 * Connects the phone-number pick request to a JavaScript-facing PickContactFlow.
 * PhoneNumberPickRequest uses a webview-specific permission title and the WEB_VIEW process. It
 * completes the flow with the picked phone number or cancels it on failure, and it keeps the
 * flow's JS data across recreation.
 */
package kz.garroro.mobile.contacts.config.jsHandler

import android.os.Bundle
import bridge.JsHost as ShortcutFragment
import app.bridge2.JSData as ShortcutJsData
import f20.PickContactFlow
import app.contacts2.EmptyResult as ResultFailure
import app.contacts2.ContactSuccess as ResultSuccess
import kz.garroro.mobile.R
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as ScreenSource
import v30.Actor
import v30.ActorHost

class PickContact {
    /**
     * The title is read from the actor's context at construction. With no context it is null, and
     * the base class falls back to its default title.
     */
    class PhoneNumberPickRequest(
        actor: Actor? = null,
        private var pickContact: PickContactFlow? = null,
    ) : AbstractPhoneNumberPickRequest(
        actor = actor,
        permissionRequestTitle = (actor as ActorHost?)
            ?.getContextOrNull()
            ?.getString(R.string.read_contant_permission_alert_title_webview),
        process = ScreenSource.WEB_VIEW,
    ) {
        override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
            super.onRestoreInstanceState(actor, state)
            // The host is looked up on the fragment first and then on the dialog, and it is null
            // when neither is a ShortcutFragment.
            val initialData = ((actor as ActorHost).fragment as? ShortcutFragment)
                ?: ((actor as ActorHost).dialog as? ShortcutFragment)
            val jsData = state.getParcelable<ShortcutJsData>(
                JS_DATA,
            )
            // The flow is rebuilt after super has restored the base state, using the saved JS
            // data, which may be null.
            pickContact = PickContactFlow(
                fragment = (actor as ActorHost).fragment,
                initialData = initialData,
                jsData = jsData,
            )
        }

        override fun onSaveInstanceState(state: Bundle) {
            super.onSaveInstanceState(state)
            // Only the JS data is saved; onRestoreInstanceState builds the flow again from it.
            state.putParcelable(JS_DATA, pickContact?.jsData)
        }

        override fun onComplete(result: Any?) {
            // Other result types are ignored, and both branches do nothing while pickContact is
            // null.
            when (result) {
                is ResultSuccess -> {
                    val phoneNumber = result.contact.phoneNumber
                    // The number is passed to the flow under the key "phoneNumber".
                    pickContact?.succeedWithParams("phoneNumber" to phoneNumber)
                }

                is ResultFailure -> {
                    pickContact?.cancel()
                }
            }
        }

        companion object {
            private const val JS_DATA =
                "kz.garroro.mobile.contacts.config.jsHandler.PhoneNumberPickRequest#JsData"
        }
    }
}
