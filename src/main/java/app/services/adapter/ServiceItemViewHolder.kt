/*
 * Binds five kinds of list rows, each with its own binding class. The constructor that is called
 * fixes both the type number and the listener. `bind` casts the item and the binding to the
 * classes for that type, so an adapter must pass only the item class that matches, or the cast
 * throws. Each branch fills a design-system cell and then attaches a click action that carries
 * this holder and the item.
 */
package app.services.adapter

import android.app.ActionBar
import click.setClickAction
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding as BindingHolder
import app.cell.state.CellAnimation
import app.cell.state.CellCornerStyle
import app.cell.state.CellIconMode
import app.core2.CompositeHelper
import app.core2.TaggedHolder
import brasafen.BrasaFenUiModel
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.episode.MiniEpisodeItemView
import app.form2.UniqueItem
import app.geo.model.GeoItem
import app.holder3.Item
import app.holder3.ItemViewHolder
import app.scenario3.IconBinder
import app.payment.model.FenveTo
import app.payments.list.TundraPaymentListItem
import app.payments.selectlist.RoundedOutlineProvider
import app.payments.selectlist.SelectListActions
import app.ui.listeners2.ActionClickListener as ClickDispatcher
import app.queue.QueueCellView
import html.HtmlFormatter
import app.ticket.callback.ValueChangedCallback
import app.ticket.listener.TicketListener
import app.ticket.model.CellTicketUiModel
import app.ui.actions.CallbackHolder
import app.ui.model2.PaymentSelectListItem
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector
import kz.garroro.core.ui.design_system.core_components.cell.ticket.view.DsCellTicket
import transfers.typ.DispatchLambda

/**
 * View holder shared by several list layouts; [viewType] selects which binding and bind branch apply.
 */
class ServiceItemViewHolder : ItemViewHolder {

    /**
     * Set to a value from 0 to 4, one per constructor.
     */
    val viewType: Int
    val binding: BindingHolder
    /**
     * Only the ticket branch reads it, cast to `TicketListener`.
     */
    val listener: Any

    constructor(binding: TundraPaymentListItem, onItemSelectedListener: SelectListActions) :
        super(binding.root as DsCellSelector) {
        viewType = 1
        this.binding = binding
        listener = onItemSelectedListener
    }

    constructor(binding: CompositeHelper, onClickListener: CallbackHolder) : super(binding.primary as DsCellImage) {
        viewType = 4
        this.binding = binding
        listener = onClickListener
    }

    constructor(binding: TaggedHolder, onClickListener: CallbackHolder) : super(binding.primary as DsCellImage) {
        viewType = 0
        this.binding = binding
        listener = onClickListener
    }

    constructor(binding: QueueCellView, onClickListener: CallbackHolder) : super(binding.root as DsCellDefault) {
        viewType = 3
        this.binding = binding
        listener = onClickListener
    }

    /**
     * This constructor takes its parameters in the reverse order of the others.
     */
    constructor(ticketListener: TicketListener, binding: MiniEpisodeItemView) : super(binding.root as DsIsland) {
        viewType = 2
        listener = ticketListener
        this.binding = binding
    }

    override fun bind(item: Item, position: Int, itemCount: Int) {
        when (viewType) {
            0 -> {
                val serviceUiItem = item as ServiceUiItem
                val serviceBinding = binding as TaggedHolder
                (serviceBinding.secondary as DsCellImage).apply {
                    // A disabled service is shown in the disabled state but still gets its click
                    // action.
                    state = if (serviceUiItem.serviceItem.isEnabled) CellAnimation.DEFAULT else CellAnimation.DISABLED
                    // The caption layout is chosen only for a non-blank description.
                    leftContent = if (serviceUiItem.serviceItem.description.isNullOrBlank()) {
                        CellCornerStyle.TEXT
                    } else {
                        CellCornerStyle.TEXT_CAPTION
                    }
                    // A null icon URL clears the image.
                    setImage(serviceUiItem.serviceItem.iconUrl?.let { IconBinder.toIcon(it) })
                    setMainText(serviceUiItem.serviceItem.title)
                    setCaptionText(serviceUiItem.serviceItem.description)
                }
                (serviceBinding.secondary as DsCellImage).setClickAction(DispatchLambda(25, this, serviceUiItem))
            }
            1 -> {
                val selectItem = item as PaymentSelectListItem
                val selectBinding = binding as TundraPaymentListItem
                (selectBinding.content as DsCellSelector).run {
                    hasDivider = false
                    checked = selectItem.isSelected
                    // A null title leaves the main text empty.
                    mainText = selectItem.title?.let { name -> HtmlFormatter.format(name) }
                    // The cell clips to a rounded outline built from this dimension and the item's
                    // upper and lower rounding flags.
                    val cornerRadius = resources.getDimensionPixelSize(2131165190)
                    clipToOutline = true
                    outlineProvider = RoundedOutlineProvider(cornerRadius, selectItem.isRoundUpper, selectItem.isRoundLower)
                    val description = selectItem.description
                    // For a blank description the caption text is left as it was.
                    if (description.isNullOrBlank()) {
                        leftContent = CellIconMode.TEXT
                    } else {
                        leftContent = CellIconMode.TEXT_CAPTION
                        captionText = HtmlFormatter.format(description)
                    }
                }
                (selectBinding.content as DsCellSelector).setClickAction(DispatchLambda(8, this, selectItem))
            }
            2 -> {
                val ticket = item as FenveTo
                val ticketBinding = binding as MiniEpisodeItemView
                val data = (ticketBinding.cell as DsCellTicket).data
                // The counter shows the current quantity against its maximum.
                val ticketValue = BrasaFenUiModel(value = ticket.quantity, maxValue = ticket.maxQuantity)
                // The amount is always formatted in KZT.
                val amountText = CurrencyFormatter.formatCurrency(ticket.amount, Currency.KZT, false)
                // Replaces the whole cell model. The caption is always null and there is never a
                // divider.
                data.value = CellTicketUiModel(
                    topTitle = ticket.label,
                    caption = null,
                    bottomTitle = amountText,
                    brasaFen = ticketValue,
                    hasDivider = false,
                )
                (ticketBinding.cell as DsCellTicket).onValueChanged.value =
                    ValueChangedCallback(position, 2, listener as TicketListener)
                // Edge styling depends on position. With `itemCount` 3, position 0 gets the top
                // treatment, position 2 the bottom one, and position 1 neither.
                val component = ticketBinding.island as DsIsland

                // A one-item list takes only this branch, so its bottom radius is not touched.
                if (position == 0) {
                    component.hasRadiusTop = false
                    component.layoutParams = ActionBar.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        setMargins(0, 0, 0, 0)
                    }
                } else if (position == itemCount - 1) {
                    component.hasRadiusBottom = false
                }
            }
            // A chevron cell that shows the item's detail text.
            3 -> {
                val uniqueItem = item as UniqueItem
                val cellBinding = binding as QueueCellView
                (cellBinding.cell as DsCellDefault).run {
                    mainText = uniqueItem.detail
                    hasChevron = true
                    hasDivider = false
                }
                (cellBinding.cell as DsCellDefault).setClickAction(DispatchLambda(25, this, uniqueItem))
            }
            else -> {
                // Reached only for view type 4, the remaining constructor value. Unlike the other
                // branches, it uses a plain `setOnClickListener`.
                val geoItem = item as GeoItem
                val geoBinding = binding as CompositeHelper
                (geoBinding.secondary as DsCellImage).apply {
                    // The caption layout is used even when the description is null.
                    leftContent = CellCornerStyle.TEXT_CAPTION
                    setMainText(geoItem.title)
                    setCaptionText(geoItem.description)
                    setImage(geoItem.iconUrl?.let { IconBinder.toIcon(it) })
                }
                (geoBinding.secondary as DsCellImage).setOnClickListener(ClickDispatcher(29, this, geoItem))
            }
        }
    }
}
