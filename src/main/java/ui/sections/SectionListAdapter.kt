/*
 * Binds a payment history list of month headers and payment rows into rounded island cards, with
 * the row count and every lookup taken from the items property. A header row shows its month title
 * only when it differs from the month label of the entry above. Body rows round their bottom
 * corners by the same comparison with the header below, so a group closes exactly where a visible
 * header opens the next. Month labels are formatted with the SDK's current locale on each bind.
 * Body rows fill an image cell from the payment and forward clicks with their position.
 */
package ui.sections

import click.setClickAction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.cell.state.CellCornerStyle
import app.cell.state.CellSpacing
import app.chat.list.ItemDiffCallback
import app.databinding.IslandCellItemBinding
import app.databinding.SectionIslandItemBinding
import app.deferred2.TargetHolder
import kz.garroro.mobile.modules.payments.main.model.PaymentStatus
import app.history5.Body2
import app.history5.Header
import app.history5.HistoryMainItem
import app.history.main.HistoryMainType
import app.scenario3.IconBinder
import formatting.formatHtml as format
import app.ui.islands.IslandViewHolder
import app.ui.islands.StatefulIslandViewHolder
import app.util.date.DateUtils2
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import payments.PaymentsSdk
import auth.core.LocaleManager
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import util.dpToPx as asInt
import androidx.core.view.doOnLayout

class SectionListAdapter(
    val onClickListener: TargetHolder,
) : ListAdapter<HistoryMainItem, RecyclerView.ViewHolder>(itemDiffCallback) {

    /**
     * Appended on every header bind, so rebinding the same position adds a duplicate.
     */
    val boundPositions: ArrayList<Int> = ArrayList()

    /**
     * getItemCount and binding read this list instead of the one ListAdapter keeps, and assigning
     * it does not notify the adapter by itself.
     */
    var items: List<HistoryMainItem> = emptyList()

    override fun getItemCount() = items.size

    /**
     * The type's viewType must be one of the two ids handled in onCreateViewHolder, which throws
     * for any other.
     */
    override fun getItemViewType(position: Int) = items[position].type.viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StatefulIslandViewHolder -> {
                boundPositions.add(position)
                // A section title is shown only when it differs from the month of the previous entry
                val showTitle: Boolean
                // Example: header title "M", previous row a payment whose date formats to "M":
                // equal, so the header and its island collapse and the payment continues the card
                // above. If the previous row is not a Body2 entry, previousHeader is null and a
                // non-null title is shown.
                if (position != 0) {
                    val headerTitle = (items[position].itemHolder as? Header)?.title
                    val previousItem = (items[position - 1].itemHolder as? Body2)?.historyItem
                    val previousHeader =
                        previousItem?.paymentDate?.let {
                            DateUtils2.formatMonthLabel(
                                it,
                                (PaymentsSdk.getComponent().localeManager as LocaleManager).readLocale()
                                    .toLocale()
                            )
                        }
                    // Titles match only when they were produced by formatMonthLabel in the same
                    // locale; any other header text differs and is always shown.
                    showTitle = (headerTitle != previousHeader)
                } else {
                    showTitle = true
                }

                holder.binding.apply {

                    sectionTitle.setTitleText((items[position].itemHolder as? Header)?.title)
                    // GONE, not INVISIBLE, so a repeated month takes no space at all.
                    sectionTitle.visibility = if (showTitle) View.VISIBLE else View.GONE

                    sectionIsland.hasRadiusTop = position != 0
                    sectionIsland.visibility = if (showTitle) View.VISIBLE else View.GONE

                    // The cast requires sectionIsland to be the view RecyclerView lays out
                    // directly, otherwise it throws ClassCastException.
                    val params =
                        sectionIsland.layoutParams as RecyclerView.LayoutParams
                    // The margin is set on every bind because holders are recycled; without the
                    // zero branch a row would keep the spacing of a previously bound header. The
                    // first row never gets the spacing.
                    params.topMargin =
                        if (showTitle && position != 0) {
                            holder.binding.root.context.resources.getDimensionPixelSize(
                                R.dimen.section_title_spacing_top
                            )
                        } else {
                            0.asInt().toInt()
                        }
                    sectionIsland.layoutParams = params
                }

                holder.binding.root.doOnLayout {
                }
            }

            is IslandViewHolder -> {
                val body = items[position].itemHolder as? Body2
                val historyItem = body?.historyItem

                // The first check keeps position + 1 in range. Example: a payment labelled "A"
                // followed by header "B" rounds its bottom, since that header will show; followed
                // by header "A", which is hidden, it stays square. The last row stays square too.
                val hasRadiusBottom =
                    position != items.size - 1 && items[position].type == HistoryMainType.BODY &&
                            items[position + 1].type == HistoryMainType.HEADER &&
                            (items[position + 1].itemHolder as? Header)?.title != historyItem?.paymentDate?.let {
                        DateUtils2.formatMonthLabel(
                            it,
                            (PaymentsSdk.getComponent().localeManager as LocaleManager).readLocale()
                                .toLocale()
                        )
                    }

                if (historyItem != null) {
                    holder.binding.apply {
                        (secondary as DsIsland).hasRadiusBottom = hasRadiusBottom

                        (tertiary as DsCellImage).apply {
                            setImage(
                                historyItem.iconUrl?.let(IconBinder::resolve)
                            )
                            leftContent = CellCornerStyle.TEXT_CAPTION
                            setMainText(historyItem.title.format())
                            setCaptionText(historyItem.description.format())
                            compact = false
                            hasChevron = true
                            hasDivider = false

                            val displayAmount = historyItem.displayAmount
                            // Each listed status picks a different right-side style; any other
                            // status leaves the right side as it was.
                            when (historyItem.paymentStatus) {
                                PaymentStatus.PROCESSED -> {
                                    rightContent = CellSpacing.TEXT
                                    setEndText(displayAmount?.format())
                                }

                                PaymentStatus.PROCESSING -> {
                                    rightContent = CellSpacing.DISABLED_TEXT_CAPTION
                                    hasIndicationIcon = true
                                    setEndDisabledText(displayAmount?.format())
                                    setEndDisabledCaption(resources.getString(R.string.history_field_status_in_progress))
                                    setIndicationIcon(R.drawable.ic_ds_ripple_circle_brand)
                                }

                                PaymentStatus.FAILED -> {
                                    rightContent = CellSpacing.DISABLED_TEXT_CAPTION
                                    hasIndicationIcon = true
                                    setEndDisabledText(displayAmount?.format())
                                    setEndDisabledCaption(resources.getString(R.string.history_field_status_processed))
                                    setIndicationIcon(R.drawable.ic_danger)
                                }

                                PaymentStatus.UNKNOWN -> {
                                    rightContent = CellSpacing.VALIDATION_TEXT_CAPTION
                                    hasIndicationIcon = true
                                    setEndValidationText(displayAmount?.format())
                                    setEndValidationCaption(resources.getString(R.string.history_field_status_preview))
                                    setIndicationIcon(R.drawable.ic_danger)
                                }

                                else -> Unit
                            }
                        }
                    }

                    // Passes the position captured at this bind, which stays current only until
                    // the list changes without a rebind.
                    holder.itemView.setClickAction {
                        onClickListener.invoke(position)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return with(HistoryMainType) {
            // An unknown view type throws a plain Throwable, not an Exception, so catch (e:
            // Exception) does not catch it.
            when (viewType) {
                HEADER_VIEW_TYPE -> StatefulIslandViewHolder(
                    SectionIslandItemBinding.inflate(inflater, parent, false)
                )

                BODY_VIEW_TYPE -> IslandViewHolder(
                    IslandCellItemBinding.inflate(inflater, parent, false)
                )

                else -> throw Throwable("View type not matching")
            }
        }
    }

    companion object {

        @JvmField
        val itemDiffCallback = ItemDiffCallback(23) as androidx.recyclerview.widget.DiffUtil.ItemCallback<HistoryMainItem>
    }
}
