/*
 * Shows region groups in a popup dialog and reports the choice to the host, which must implement
 * RegionListDelegate. The host's controller pushes groups through a RegionsObserver into the inner
 * Adapter, which turns each list state into a binding pair. Picking a row, closing or cancelling
 * each set the payment-region flag, notify the delegate and fire a Unit result. Closing and
 * cancelling pass defaultRegion instead. The observer is added in onCreateView and removed in
 * onDestroyView.
 */
package kz.garroro.mobile.common.region.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.common.region.model.RegionGroup
import kz.garroro.mobile.common.region.model.RegionItem
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.view.layouts.SwipeRecycler

class RegionListDialog :
    ResultDialog<Unit>(),
    RegionListItemAct,
    ListErrorAct {

    /**
     * Set from the host in onAttach. Later calls use safe calls, so a null delegate or controller
     * makes them do nothing.
     */
    private var delegate: RegionListDelegate? = null
    private lateinit var regionsObserver: ListDataObserver<RegionGroup>
    var regions: List<RegionGroup> = emptyList()

    /**
     * Evaluated once at construction, while regions is still empty, so it yields
     * RegionController.defaultRegion. Later assignments to regions do not change it.
     */
    private val defaultRegion = regions.map { group ->
        group.regions.firstOrNull { it.id == RegionController.defaultRegion.id }
    }.firstOrNull() ?: RegionController.defaultRegion

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws ClassCastException if the host does not implement RegionListDelegate.
        delegate = context as RegionListDelegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Popup)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.region_select_list_dialog, container, false)

        val adapter = Adapter()

        (view.findViewById<View>(R.id.region_list_recycler_view) as SwipeRecycler).setAdapter(adapter)

        view.findViewById<ImageButton>(R.id.close_button).setOnClickListener {
            AppPreferences.isPaymentRegionSelected = true
            delegate?.onRegionSelected(defaultRegion)
            fireDialogResult(Unit)
        }

        // Repeats the close button's steps, so this path also reports defaultRegion.
        setCancelable {
            AppPreferences.isPaymentRegionSelected = true
            delegate?.onRegionSelected(defaultRegion)
            fireDialogResult(Unit)
        }

        // Registered before refresh is requested, so updates from that refresh reach it.
        regionsObserver = RegionsObserver(this, adapter, actor)

        delegate?.regionController?.regionGroups?.addObserver(regionsObserver)
        delegate?.regionController?.refresh()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        delegate?.regionController?.regionGroups?.removeObserver(regionsObserver)
    }

    override fun onSelect(region: Region) {
        AppPreferences.isPaymentRegionSelected = true
        delegate?.onRegionSelected(region)
        fireDialogResult(Unit)
    }

    /**
     * With no delegate or controller the left side is null, so no row counts as selected.
     */
    override fun isSelected(region: Region): Boolean {
        return delegate?.regionController?.getSelectedRegion() == region
    }

    /**
     * Retry from the error row calls forceRefresh rather than refresh.
     */
    override fun onWillRetryLoadList() {
        delegate?.regionController?.forceRefresh()
    }

    internal inner class Adapter : RegionListItemAdapter() {

        /**
         * Pairs the row's binding object with its handler. An empty Loading list gives (null,
         * null). An empty Failed list gives an error object with the error title, or a default
         * text, handled by this dialog for retry. Any other empty list gives the no-internet title
         * with no handler. Otherwise it gives the region at position, or null when position is out
         * of range, with this dialog.
         */
        override fun bindingForPosition(
            data: ListData<RegionItem>,
            position: Int
        ): Pair<Any?, Any?> {
            return when {
                data.items.isEmpty() && data is ListData.Loading -> {
                    Pair(null, null)
                }

                data.items.isEmpty() && data is ListData.Failed -> {
                    // A missing drawable throws instead of binding an error row without an image.
                    val errorImage = ContextCompat.getDrawable(
                        App.context,
                        R.drawable.ic_no_internet_gray
                    ) ?: throw IllegalStateException("Context is null")
                    Pair(
                        ListErrorObj(
                            errorImage,
                            data.error.title ?: getString(R.string.error_default)
                        ),
                        this@RegionListDialog
                    )
                }

                data.items.isEmpty() -> {
                    val emptyImage = ContextCompat.getDrawable(
                        App.context,
                        R.drawable.ic_no_internet_gray
                    ) ?: throw IllegalStateException("Context is null")
                    Pair(
                        ListErrorObj(emptyImage, getString(R.string.internet_unavailable_title)),
                        null
                    )
                }

                else -> {
                    Pair(data.items.getOrNull(position)?.region, this@RegionListDialog)
                }
            }
        }
    }
}
