package app.parcels

import app.alert.AlertButton
import app.alert.AlertOptionStyle
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R

/**
 * The close button a nested transfer launch adds to its error alert (transferProcess:
 * `buttons { addCloseButton() }`), after the error's own buttons: the positive place, with no link
 * and no action, so that it only closes the alert.
 */
fun addCloseButton(): List<AlertButton> = listOf(
    AlertButton(
        GarroroKzApp.context.getString(R.string.close),
        AlertOptionStyle.ONE,
    )
)
