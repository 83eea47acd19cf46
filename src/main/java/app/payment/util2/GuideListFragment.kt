/*
 * Shows a list of service items in a swipe recycler, taken either from a parent item passed in the
 * arguments or, without one, from the payments cache storage. In the second case onCreateView
 * subscribes an ArrestedListener in mode 0, which fills the adapter when a state with a web item
 * arrives, and onDestroyView unsubscribes it. Dismissing asks the payment flow to open search with
 * the categories back target.
 */
package app.payment.util2

import app.analytics13.TransferScreens
import app.barcode.ServiceItem
import app.base5.BaseFragment
import app.flow.base.FlowDelegate
import transfers.ui.MultiTypeAdapter
import kz.garroro.mobile.core_common.view.layouts.SwipeRecycler
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import lordarex.PaymentRegionCache
import payments.PaymentsSdk
import app.navigation.BackTargetKey

public class GuideListFragment : BaseFragment(), Dismissable, Marker {

    override var title: String? = null
    override val flow: PaymentMainFlow? by FlowDelegate(PaymentMainFlow::class.java)
    public @JvmField var listener: ArrestedListener? = null

    override fun onCreateView(inflater: LayoutInflater, view: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, view, bundle)
        val item = arguments?.getParcelable<ServiceItem>("kz.garroro.mobile.GuideListFragment#ParentItem")
        val title = arguments?.getString("kz.garroro.mobile.GuideListFragment#Title")
        val recycler = SwipeRecycler(requireContext())
        val adapter = MultiTypeAdapter(this)
        recycler.setAdapter(adapter)

        // The title argument is applied only in this branch, so a screen filled from the cache
        // keeps a null title.
        if (item != null) {
            this.title = title
            adapter.data = item
            adapter.notifyDataSetChanged()
        } else {
            val actor = actor
            listener = ArrestedListener(this, adapter, actor, 0)
            val storage = (PaymentsSdk.getComponent().paymentsCache as PaymentRegionCache).storage
            storage.subscribe(listener)
        }

        return recycler
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val storage = (PaymentsSdk.getComponent().paymentsCache as PaymentRegionCache).storage
        // Unsubscribes the listener created in onCreateView, so a recreated view registers a fresh
        // one.
        storage.unsubscribe(listener)
    }

    override fun dismiss() {
        val flow = flow
        flow?.showSearchFragment(BackTargetKey.PAYMENTS_CATEGORIES)
    }

    companion object {
        public @JvmField val tracker = TransferScreens
    }
}
