/*
 * A display model for an alternative option that hides its description when it is empty.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.view.View

import kz.garroro.mobile.utils.UrlWrap

internal data class AlternativeOptionObj(
    val title: String?,
    val description: String?,
    /** Ссылка для совершения действия */
    val actionUrl: UrlWrap,
) {
    /**
     * Both null and blank text map to GONE.
     */
    val descriptionVisibility = if (description != null && description.isNotBlank()) {
        View.VISIBLE
    } else View.GONE
}
