/*
 * Wraps a TransfersDeps as a no-argument function returning one of its fields, picked by a fixed
 * index; unmatched indexes return appsettings.
 */
package app.transfers3

import kz.garroro.mobile.R

class DepsProvider(
    internal val deps: TransfersDeps,
    private val index: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            1 -> deps.locale
            2 -> deps.context.getString(R.string.garroro_kz)
            3 -> deps.apiConfProvider
            4 -> deps.environmentFactory
            0 -> deps.context
            else -> deps.appsettings
        }
    }
}
