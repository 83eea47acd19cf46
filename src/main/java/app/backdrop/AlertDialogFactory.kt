package app.backdrop

import android.os.Bundle
import app.backdrop3.BackdropDialog
import app.backdrop3.StateStore
import app.blocks3.ParcelableToken

/**
 * Builds the backdrop dialog for a backdrop state, with the arguments the dialog reads back:
 * the response key its results are sent under, the analytics listener (a new logging one when
 * none is given) and the started-from / navigation item of its launch analytics.
 */
internal object AlertDialogFactory {

    @JvmStatic
    fun create(
        analyticUiEvent: ParcelableToken,
        responseKey: String? = "default",
        dialogAnalyticsGetter: StateStore? = null,
        targetName: String? = null,
        navigationItemId: String? = null,
    ): BackdropDialog {
        val dialog = BackdropDialog()
        dialog.setArgs(analyticUiEvent)
        val arguments = dialog.arguments ?: Bundle()
        arguments.putString("RESPONSE_KEY", responseKey)
        arguments.putParcelable("ANALYTICS_LISTENER", dialogAnalyticsGetter)
        arguments.putString("STARTED_FROM", targetName)
        arguments.putString("NAVIGATION_ITEM_ID", navigationItemId)
        dialog.arguments = arguments
        return dialog
    }

    /**
     * The form its callers pass a flags mask to: a set bit leaves that argument at its default
     * (4 the response key, 0x20 the analytics listener, 0x40 started-from, 0x80 the navigation
     * item), the bits NetworkHelper.createResultFragment reads for the same arguments.
     */
    @JvmStatic
    fun create(
        state: ParcelableToken,
        responseKey: String?,
        analyticsListener: StateStore?,
        startedFrom: String?,
        navigationItemId: String?,
        flags: Int,
    ): BackdropDialog = create(
        state,
        if ((flags and 4) != 0) "default" else responseKey,
        if ((flags and 0x20) != 0) null else analyticsListener,
        if ((flags and 0x40) != 0) null else startedFrom,
        if ((flags and 0x80) != 0) null else navigationItemId,
    )
}
