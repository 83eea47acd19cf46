/*
 * A parcelable route that, when navigated from a BaseActivity, launches the transfer flow and
 * opens the history details for the stored receipt URL. Navigating from any other activity does
 * nothing. The fields are parcelled in a fixed order: receipt URL, mini-app name, target name,
 * then the search flag.
 */
package app.parcels

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import analytics9.TargetAnalyticData
import app.flow.async.BaseActivity
import app.message2.ParcelCreator
import app.model4.EnablableItem as AppOptions
import miniapp.core.RouteDefaults
import kz.garroro.mobile.transfers.flow.TransferFlow

class ReceiptTransferAction(
    val receiptUrl: String,
    private val miniAppName: String,
    val targetName: String,
    val search: Boolean
) : NamedRoute(miniAppName, targetName) {

    /**
     * Always returns null, whatever callback is passed in.
     */
    override fun prepareCallback(callback: AppOptions?): AppOptions? = null

    override fun navigate(
        caller: Activity,
        animated: Boolean,
        callback: AppOptions?,
        analyticData: TargetAnalyticData,
        fallback: Bundle?
    ) {
        val activity = caller as? BaseActivity
            ?: return
        // When no callback options are given, the flow falls back to RouteDefaults.defaultOptions.
        activity.launchFlow<TransferFlow, AppOptions>(
            callback ?: RouteDefaults.defaultOptions,
            animated,
            miniAppName
        ) {
            it.start(analyticData)
            it.openHistoryDetails(receiptUrl)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(receiptUrl)
            writeString(miniAppName)
            writeString(targetName)
            // The flag is stored as an int, 1 for true and 0 for false, and must be read back in
            // this same position.
            if (search) writeInt(1) else writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReceiptTransferAction> = ParcelCreator<ReceiptTransferAction>(29)
    }
}
