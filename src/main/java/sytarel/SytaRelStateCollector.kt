/*
 * Renders each UI state into the fragment's search-bar binding. Empty and loading states go to the
 * recycler's own helpers. A failure shows a single error row and, for an AsyncException, reports
 * its error to the flow. A value state is read as a Pair of a title-visibility flag and a
 * ChargingNearbyParent. It fills the header, the list, the fragment's cityId and pointId and the
 * host title, then logs an analytics event.
 */
package sytarel

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import app.security2.AnalyticsEvent
import app.barcode.ChargingNearbyParent
import app.list.ListError
import app.payment.model.EmptyState
import app.payment.model.State
import app.payment.model.ThrowableResult
import app.payment.model.TypeResult
import app.payment.model.ValueState
import fragments.findParentHostFragment
import app.ui.adapter.ExpandableAdapterItem
import app.ui.adapter.ObjectAdapterItem
import app.ui.binding4.SearchBarBaseBinding
import kz.garroro.core_domain.models.async.AsyncException

class SytaRelStateCollector(
    private val binding: SearchBarBaseBinding,
    private val fragment: SytaRelFragment,
) : suspend (State) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: State) {
        with(binding.recycler) {
            when (value) {
                is EmptyState -> showEmpty()
                is TypeResult -> setLoading(value.type)
                is ThrowableResult -> {
                    // The title comes from the AsyncException first, then the common error string,
                    // and is empty when the fragment has no context.
                    val error = (value.throwable as? AsyncException)?.error
                        ?.title
                        ?: fragment.context?.getString(R.string.common_error_title)
                        ?: ""
                    // Without a context, a transparent ColorDrawable is used so ListError still
                    // gets an icon.
                    val icon = fragment.context?.let {
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.ic_list_nofound,
                        )
                    } ?: ColorDrawable(Color.TRANSPARENT)
                    setError(listOf(ExpandableAdapterItem(R.layout.view_item_list_error, ListError(icon, error))))
                    (value.throwable as? AsyncException)?.let {
                        fragment.flow?.onActionFailure(it.error)
                    }
                }
                is ValueState -> {
                    // A null value leaves the title empty and hidden, and the list shows the
                    // single error-layout row.
                    val data = value.value as Pair<Boolean, ChargingNearbyParent?>?
                    this@SytaRelStateCollector.binding.titleView.text = data?.second?.sectionTitle
                    // Only an explicit true shows the title; false or a null pair hides it.
                    this@SytaRelStateCollector.binding.titleView.visibility = when (data?.first == true) {
                        true -> View.VISIBLE
                        false -> View.GONE
                    }

                    val list = data?.second?.evChargingNearby.orEmpty()
                    // An empty or missing list becomes one error-layout row with null data rather
                    // than an empty adapter. For example, three points give three view_item_geo
                    // rows.
                    val adapterItemList = when (list.isEmpty()) {
                        true -> listOf(
                            ExpandableAdapterItem(
                                R.layout.view_item_list_error,
                                null,
                            ),
                        )
                        false ->
                            list.map { element ->
                                ObjectAdapterItem(
                                    R.layout.view_item_geo,
                                    element,
                                )
                            }
                    }
                    setData(adapterItemList)
                    (fragment as? SytaRelFragment)?.let { cpsharp ->
                        cpsharp.cityId = data?.second?.geoLocationAlertTitle
                        cpsharp.pointId = data?.second?.geoLocationAlertDescription
                    }

                    // The host title is set only when the ChargingNearbyParent is present.
                    data?.second?.let { fragment.findParentHostFragment()?.setTitle(it.title) }

                    // The event is logged on every value state, after the list and the fields have
                    // been updated.
                    fragment.flow?.logger?.onResult(
                        AnalyticsEvent(
                            switchedOn = data!!.first,
                        ),
                    )
                }
            }
        }
    }
}
