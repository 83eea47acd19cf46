/*
 * Shows history totals in a swipe recycler fed by a shared fetch repository. onCreateView builds
 * the adapter and a HistoryDataObserver, then registers the observer with the repository's
 * observable; onDestroyView removes it under that observable's lock. Retrying re-requests the last
 * filter, and both the search button and a filter request open the filter screen.
 */
package app.payments.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.base5.BaseFragment
import app.flow.base.FlowDelegate
import app.list.RetryListener
import app.ui.binding4.SwipeRecyclerBindingBase
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import payments.PaymentsSdk
import transfers.ui.MultiTypeAdapter

class HistoryTotalsFragment : BaseFragment(), AccountState, EventRepository, RetryListener {

    lateinit var dataObserver: HistoryDataObserver

    private val flowDelegate = FlowDelegate(PaymentMainFlow::class.java)
    override val flow: PaymentMainFlow?
        get() = flowDelegate.delegate(this) as PaymentMainFlow?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding: SwipeRecyclerBindingBase = SwipeRecyclerBindingBase.inflate(inflater, container, false)

        binding.searchButton.setOnClickListener {
            flow?.showHistoryFilterFragment()
        }

        val adapter = MultiTypeAdapter(this)

        // A new observer is created for each view. The field keeps it so onDestroyView removes
        // exactly this instance.
        dataObserver = HistoryDataObserver(this, adapter, actor)

        val recycler = binding.recycler
        recycler.adapter = adapter
        recycler.setBackgroundColor(ContextCompat.getColor(recycler.context, R.color.white))

        val accountManager = PaymentsSdk.getComponent().accountManager
        accountManager.fetchRepository.observable.addObserver(dataObserver)

        return binding.root
    }

    override fun onDestroyView() {
        val accountManager = PaymentsSdk.getComponent().accountManager
        val observable = accountManager.fetchRepository.observable

        val lock = observable.lock
        // Removal holds the observable's own lock, which guards its observer collection against
        // concurrent use.
        lock.lock()
        try {
            observable.observers.remove(dataObserver)
        } finally {
            lock.unlock()
        }

        super.onDestroyView()
    }

    override fun onWillRetryLoadList() {
        val filter = PaymentsSdk.getComponent().accountManager.lastFilter
        // With no previous filter there is nothing to re-request, so a retry does nothing.
        if (filter != null) {
            PaymentsSdk.getComponent().accountManager.fetchRepository.requestFilter(filter)
        }
    }

    override fun onFilterRequested() {
        flow?.showHistoryFilterFragment()
    }
}
