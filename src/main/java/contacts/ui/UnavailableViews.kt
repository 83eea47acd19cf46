package contacts.ui

import android.content.Context
import android.view.View
import app.unavailable.UnavailableUiModel
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable

/**
 * The design-system unavailable view (image, title, description, optional button) showing this
 * model, for a Compose screen that hosts it in an AndroidView.
 */
fun UnavailableUiModel.createView(context: Context): View =
    DsUnavailable(context).apply { setUnavailableData(this@createView) }
