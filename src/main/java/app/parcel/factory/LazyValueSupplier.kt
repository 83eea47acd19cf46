/*
 * Returns one of three owner-derived values chosen by kind: args, a flow parameter, or a user
 * preference cache.
 */
package app.parcel.factory

import app.util.date.PreferenceCache

class LazyValueSupplier(private val owner: ChannelManager, private val kind: Int) : () -> Any? {

    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> owner.args
            1 -> owner.flow?.getParameter(owner.args2.parameterId, owner.args2.pageIndex.controllerId)
            else -> PreferenceCache(owner.requireContext(), "kz.garroro.mobile.user")
        }
    }
}
