/*
 * Opens a PDF document for a mini-app. launchFromActor finds an AppCompat host and, in that host's
 * lifecycle scope, asks the SDK document manager to download the url under a file name derived
 * from the url's hash. The flow parcels as three required strings, and ParcelCreator reads them
 * back under id 1.
 */
package app.flow.callbacks

import analytics9.TargetAnalyticData
import android.os.Parcel
import android.os.Parcelable
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.document.tasks.CacheDirectory
import app.keys2.ParcelHelpers
import app.model4.EnablableItem
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import payments.PaymentsSdk

class PdfFlow(
    @JvmField val url: String,
    @JvmField val miniAppName: String,
    @JvmField val targetName: String,
) : BaseFlow(miniAppName, targetName) {
    init {
        ParcelHelpers.wrapClassOf(this)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<PdfFlow> =
            ParcelCreator(1) as Parcelable.Creator<PdfFlow>
    }

    /**
     * No default options are supplied, so null is returned for any input.
     */
    public override fun orDefaultOptions(options: EnablableItem?): EnablableItem? = null

    public override fun getMiniAppName(): String = miniAppName

    public override fun launchFromActor(
        actor: ActorContextElement,
        config: EnablableItem?,
        startedFrom: TargetAnalyticData,
    ) {
        ((actor as ActivityTaskScheduler).findAppCompatHost())?.also {
            // A ClassCastException is raised if the SDK's documentManager is not a CacheDirectory.
            val documents = PaymentsSdk.getComponent().documentManager as CacheDirectory
            // The file name is the url hash, so the same url always maps to the same name; a url
            // hashing to -5, for example, gives "-5.pdf". The coroutine is cancelled along with
            // the host's lifecycle.
            it.lifecycleScope.launch { documents.waitForDownload(it, url, "${url.hashCode()}.pdf", null) }
        }
    }

    public override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(url)
        dest.writeString(miniAppName)
        dest.writeString(targetName)
    }
}
