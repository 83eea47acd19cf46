/*
 * Hosts the category grid. onCreateView checks that four required child views exist, then wires
 * the adapter, grid layout, spacing, pull-to-refresh and search click, and starts a store load on
 * first creation. onStart subscribes a listener to the store's paymentRegionCache and onStop
 * removes it, so the lateinit binding must already be set when onStart runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package category

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base5.BaseFragment
import bindings.TransferBinding
import app.decoration.GridSpacingDecoration
import di.PaymentsGraph
import app.flow.base.FlowDelegate
import grid.GridUtils
import kz.garroro.core.ui.design_system.core_components.DsPullRefresh
import kz.garroro.core.ui.design_system.core_components.DsSearchBar
import kz.garroro.core.ui.design_system.core_components.grid.view.CategoryCardGridManager
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import providers.AdapterProvider
import refresh.RefreshAction
import app.payment.util2.ArrestedListener as PaymentRegionListener
import app.payment.util2.ClickDispatcher as SearchClickAction
import store.CategoryStore
import app.core2.ViewFinder as ViewLookup

class CategoryFragment : BaseFragment() {

  private var listener: PaymentRegionListener? = null
  internal lateinit var binding: TransferBinding
  /**
   * Built on first access, which is when onCreateView attaches it; the same adapter is reused if
   * the view is recreated while the fragment lives.
   */
  internal val adapter by lazy(AdapterProvider(this, 16))
  override val flow: PaymentMainFlow by FlowDelegate(PaymentMainFlow::class.java)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    val view = inflater.inflate(R.layout.catalog_service_category_fragment, container, false)
    // missingId is advanced before each lookup, so the exception names the first view that is
    // absent; for example, if searchBar is null, the message names R.id.searchBar.
    var missingId = R.id.loadingView
    val skeletonView = ViewLookup.findChildViewById(view, R.id.loadingView) as DsSkeletonList?
    if (skeletonView != null) {
      missingId = R.id.unavailableView
      val unavailableView = ViewLookup.findChildViewById(view, R.id.unavailableView) as DsUnavailable?
      if (unavailableView != null) {
        missingId = R.id.searchBar
        val searchBar = ViewLookup.findChildViewById(view, R.id.searchBar) as DsSearchBar?
        if (searchBar != null) {
          missingId = R.id.recycler
          val recycler = ViewLookup.findChildViewById(view, R.id.recycler) as RecyclerView?
          if (recycler != null) {
            // The inflated root must itself be a DsPullRefresh; it is passed to the binding both
            // as the root and as the refresh view.
            val refresh = view as DsPullRefresh
            binding = TransferBinding(refresh, skeletonView, unavailableView, searchBar, recycler, refresh, 6)
            recycler.adapter = adapter as CategoryAdapter
            // The span count comes from resources, and the 8 dp gap is converted to pixels and
            // truncated, so at density 2.625 it is 21 px.
            val resources = requireContext().resources
            (binding.recycler as RecyclerView).layoutManager = CategoryCardGridManager(requireContext(), GridUtils.spanCount(resources), 1)
            (binding.recycler as RecyclerView).addItemDecoration(
              GridSpacingDecoration(
                requireContext(),
                TypedValue.applyDimension(
                  TypedValue.COMPLEX_UNIT_DIP,
                  8f,
                  (binding.recycler as RecyclerView).resources.displayMetrics,
                ).toInt(),
              ),
            )
            (binding.refresh as DsPullRefresh).setOnRefreshListener(RefreshAction(18))
            (binding.searchBar as DsSearchBar).setOnClickListener(SearchClickAction(this, 21))
            // A null bundle means first creation; recreation from saved state does not start
            // another load.
            if (savedInstanceState == null) {
              (PaymentsGraph.get().categoryStore as CategoryStore).load()
            }
            return binding.root as DsPullRefresh
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun onResume() {
    super.onResume()
    // The ?. call skips setupSafePadding when baseActivity is null.
    baseActivity?.setupSafePadding()
  }

  override fun onStart() {
    super.onStart()
    // A new listener is made on each start and kept in the field so that onStop unsubscribes that
    // same instance.
    listener = PaymentRegionListener(binding, this, actor, 1)
    (PaymentsGraph.get().categoryStore as CategoryStore).paymentRegionCache.subscribe(listener)
  }

  /**
   * Removes the instance stored by onStart, before super.onStop runs.
   */
  override fun onStop() {
    (PaymentsGraph.get().categoryStore as CategoryStore).paymentRegionCache.unsubscribe(listener)
    super.onStop()
  }
}
