/*
 * Produces one value per call, chosen by requestCode: a PreferenceCache for the settings or user
 * store, a DsIsland, an OK or logout AlertButton, a fixed string or a boolean. Every call builds a
 * new object, which makes it a fit initializer for lazy.
 */
package app.ui.providers

import android.content.Context
import app.alert.AlertButton
import app.alert.AlertOptionStyle
import app.util.date.PreferenceCache
import kz.garroro.core.ui.design_system.core_components.DsIsland

class LazyProvider(
    @JvmField val context: Context,
    @JvmField val requestCode: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // Codes above 11 or below 0 return the generic error string.
        return when (requestCode) {
            0 -> PreferenceCache(context, "kz.garroro.mobile.settings")
            1 -> false
            2 -> PreferenceCache(context, "kz.garroro.mobile.user")
            3 -> DsIsland(
                context,
                null
            )

            4 -> AlertButton(
                context.getString(R.string.dialog_ok),
                AlertOptionStyle.ONE
            )

            5 -> AlertButton(
                context.getString(R.string.logout),
                AlertOptionStyle.TWO
            )

            // Lookups through resources and through context give the same text, so codes 7 and 10
            // return the same string, and so do 8 and 11.
            6 -> context.resources.getString(R.string.for_scaning_code);
            7 -> context.getString(R.string.garroro_push_platform);
            8 -> context.getString(R.string.recurrent_payment_is_cancelled);
            9 -> ""
            10 -> context.resources.getString(R.string.garroro_push_platform);
            11 -> context.resources.getString(R.string.recurrent_payment_is_cancelled);
            else -> context.resources.getString(R.string.error)
        }
    }
}
