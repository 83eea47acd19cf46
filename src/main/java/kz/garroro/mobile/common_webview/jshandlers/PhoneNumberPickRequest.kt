/*
 * Connects the shared phone-number picker to a web page through a ContactPickHandler. Saving keeps
 * only the handler's JS data; restoring rebuilds the handler. onComplete sends the picked number,
 * or cancels the page's request for any other result.
 */
package kz.garroro.mobile.common_webview.jshandlers

import android.os.Bundle
import bridge.JsHost as ShortcutFragment
import e10.ContactPickHandler
import app.bridge2.JSData as ShortcutJsData
import kz.garroro.mobile.R
import kz.garroro.mobile.core_common.view.fields.picknumber.AbstractPhoneNumberPickRequest
import kz.garroro.mobile.core_common.view.fields.picknumber.ContactPicked
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as ScreenSource
import v30.Actor
import v30.ActorHost

/**
 * The permission alert title is read from the actor's context; with a null actor, or no context,
 * the title passed is null.
 */
class PhoneNumberPickRequest(
    actor: Actor? = null,
    var pickContact: ContactPickHandler? = null
) : AbstractPhoneNumberPickRequest(
    actor,
    (actor as ActorHost?)?.getContextOrNull()?.getString(R.string.read_contant_permission_alert_title_webview),
    process = ScreenSource.WEB_VIEW
) {

    companion object {
        private const val JS_DATA = "kz.garroro.mobile.common_webview.jshandlers.PhoneNumberPickRequest#JsData"
    }

    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        super.onRestoreInstanceState(actor, state)
        // Uses the fragment when it is a ShortcutFragment, otherwise the actor's dialog; null if
        // neither is.
        val shortcutFragment = (actor as ActorHost).fragment as? ShortcutFragment
            ?: actor.dialog as? ShortcutFragment
        val jsData = state.getParcelable<ShortcutJsData>(JS_DATA)
        pickContact = ContactPickHandler(actor.fragment, shortcutFragment, jsData)
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        val pickContact = this.pickContact
        state.putParcelable(JS_DATA, pickContact?.jsData)
    }

    override fun onComplete(result: Any?) {
        // Any result other than ContactPicked, null included, cancels the page's request, so it
        // always gets a reply when a handler is present.
        if (result is ContactPicked) {
            pickContact?.succeedWithParams("phoneNumber" to result.phoneNumber)
        } else {
            pickContact?.cancel()
        }
    }
}
