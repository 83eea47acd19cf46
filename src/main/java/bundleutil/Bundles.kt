package bundleutil

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Bundle building under the name the transfer receipt (AbstractTransfersReceiptRedesignDialog)
 * writes its fragment result with; its twin (AbstractReceiptDialog.onBindViews) builds the same
 * result with bundleOf.
 */
object Bundles {

    fun of(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
