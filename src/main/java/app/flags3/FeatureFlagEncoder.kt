/*
 * Encodes the set bits of a shared integer as a sorted "GS:" title string.
 */
package app.flags3

import android.content.Context
import app.call3.TitleProvider
import app.deferred2.TargetHolder
import java.util.concurrent.atomic.AtomicInteger

class FeatureFlagEncoder : TitleProvider {
    override fun getTitle(context: Context): String {
        // Throws ClassCastException if the holder's target is not an AtomicInteger.
        val state = (flagState.target as AtomicInteger).get()
        val states = Address.entries
        // If keys a (mask 1) and b (mask 2) are both set, state 3 gives "GS:a=1_b=1".
        val flags = states.filter { (it.mask and state) != 0 }.map { "${it.key}=1" }.sorted().joinToString("_")
        // An empty flag set is reported as "0"
        return "GS:" + (if (flags.isEmpty()) 0 else flags)
    }

    companion object {
        @JvmField
        val flagState = TargetHolder(18)
    }
}
