package app.util

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * The map's entries as a [Bundle], each value stored as [bundleOf] stores it: how the scenario
 * queue (ActionQueue) hands an analytics step's params to sendAnalyticsLog, as BaseAnalyticsLogger
 * turns its common params into a bundle.
 */
fun Map<String, Any?>.toBundle(): Bundle = bundleOf(*toList().toTypedArray())
