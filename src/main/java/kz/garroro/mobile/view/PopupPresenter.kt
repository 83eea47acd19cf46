/*
 * Shows a popup for an actor and returns a handle to it, or null. The secure flag is false by
 * default.
 */
package kz.garroro.mobile.view

import kz.garroro.mobile.core.Actor

interface PopupPresenter {
    fun present(actor: Actor, useLocalized: Boolean, inSecure: Boolean = false): Popup?
}
