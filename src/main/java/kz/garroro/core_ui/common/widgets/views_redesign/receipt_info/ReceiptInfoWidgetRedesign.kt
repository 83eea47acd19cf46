/*
 * Shows a receipt shortcut as a single tappable cell inside an island. setData fills the cell only
 * for ShortcutInfo content, and a tap forwards the shortcut code and launch URL to the listener.
 * setActionsEnabled rounds the island's top and bottom corners.
 */
package kz.garroro.core_ui.common.widgets.views_redesign.receipt_info

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.banners.OfferContent
import app.carousel.CounterActions
import app.core2.ViewFinder
import cellstate.CellLeftContent
import app.shortcut.ShortcutInfo
import app.ui.contract.ContentView
import app.holder2.PayloadHolder as ConverterDao
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIcon
import kz.garroro.core_ui.R

class ReceiptInfoWidgetRedesign : FrameLayout, ContentView {

    private val binding: ConverterDao
    internal var listener: CounterActions? = null

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        0
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_receipt_info_redesign, this, false)
        addView(view)
        // The layout root must be a DsIsland, or this cast throws.
        val island = view as DsIsland
        val icon = ViewFinder.findChildViewById(view, 2131362472) as DsCellIcon?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362472))
        // The island is passed in two slots, and setActionsEnabled reads the tertiary slot back as
        // a DsIsland.
        binding = ConverterDao(24, island, island, icon)
    }

    override fun setData(data: OfferContent) {
        // Any other content leaves the cell text and the earlier click handler as they were.
        if (data is ShortcutInfo) {
            with (binding.secondary as DsCellIcon) {
                hasChevron = true
                hasDivider = false
                leftContent = CellLeftContent.TEXT_CAPTION
                setIcon(2131231318)
                setMainText(data.title)
                setCaptionText(data.description)
            }
            // The handler is set on the whole widget, not only the cell. It reads the listener
            // when tapped, and it does nothing when the code is null, while a null launchUrl is
            // still passed on.
            setOnClickListener { data.code?.let { listener?.navigateTo(it, data.launchUrl) } }
        }
    }
    /**
     * The flags go straight to the island, so neighbouring widgets can be joined without rounded
     * seams.
     */
    override fun setActionsEnabled(hasRadiusTop: Boolean, hasRadiusBottom: Boolean) {
        (binding.tertiary as DsIsland).hasRadiusTop = hasRadiusTop
        (binding.tertiary as DsIsland).hasRadiusBottom = hasRadiusBottom
    }

    override fun setListener(listener: CounterActions?) {
        this.listener = listener
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
