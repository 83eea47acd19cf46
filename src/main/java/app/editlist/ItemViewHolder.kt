/*
 * Binds one Option into a card made of a checkbox selector, a table of label and value rows and an
 * optional link. The selector is checked when the option's key is in the shared selectedValues
 * list, and its clicks go to a ViewClickHandler built with this holder and the option. Corner
 * rounding and the bottom margin depend on whether the option has info values and on its position.
 */
package app.editlist

import android.view.View
import android.view.ViewGroup
import app.common.ChangePasswordBinding
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import helpers.UiHelpers
import app.cell.state.CellLeadingType
import app.cell.state.CellSize
import app.cell.state.CellTextStyle
import app.holder3.Item
import app.holder3.ItemViewHolder as BaseItemViewHolder
import app.linkcell2.CellState
import app.linkcell2.LinkCellChevron
import app.payment.model.EditMode
import app.payment.model.Option
import app.payments.barcode.LambdaAction
import table.ButtonConfig
import model.table.TableCell
import model.table.TableRow2
import app.transfer.ui.ViewClickHandler
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector
import kz.garroro.core.ui.design_system.core_components.cell.DsLinkCell
import transfers.typ.DispatchLambda

class ItemViewHolder(
    val binding: ChangePasswordBinding,
    val editMode: EditMode,
    val readOnly: Boolean,
    val selectedValues: ArrayList<String>,
    val listener: DispatchLambda?,
    val onDetailsClick: CallbackAdapter,
    val onSharePdfClick: CallbackAdapter
) : BaseItemViewHolder(binding.root as DsIsland) {

    override fun bind(data: Item, position: Int, count: Int) {
        val option = data as Option
        val hasData = option.info?.values != null

        binding.island.apply {
            // With info values and count 3, position 0 gets only a bottom radius, position 1 gets
            // both radii and position 2 gets only a top radius. Without values, neither radius is
            // set.
            hasRadiusTop = hasData && position != 0
            hasRadiusBottom = hasData && position != count - 1

            // Only items that have values and are not last get the small bottom margin; no other
            // branch changes it.
            if (hasData && position != count - 1) {

                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = context.resources.getDimensionPixelSize(R.dimen.small_margin)
                }
            }
        }

        (binding.selector as DsCellSelector).apply {
            // The selector is hidden when the holder is read-only or the mode is anything other
            // than EDITABLE.
            visibility = if (readOnly || editMode != EditMode.EDITABLE) View.GONE else View.VISIBLE
            leftControl = CellLeadingType.CHECKBOX
            setHasObject(false)
            setHasDivider(false)
            setObjectType(CellTextStyle.BADGE)
            setRightContent(CellSize.TEXT_HEAVY)
            setMainText(option.amountText)
            // The option value is parsed as a decimal and formatted as KZT.
            setEndText(CurrencyFormatter.formatCurrency(UiHelpers.parseDecimal(option.value), Currency.KZT, false))
            setChecked(option.key in selectedValues)
            setOnClickListener(ViewClickHandler(24, this@ItemViewHolder, option))
        }

        // Rows stay null when the option has no info values, so the table keeps whatever data it
        // had.
        var rows: List<TableRow2>? = null
        val values = option.info?.values
        if (values != null) {
            rows = values
                .map { valueInfo ->
                    TableRow2(
                        listOf(
                            TableCell(subhead = valueInfo.label),
                            TableCell(value = valueInfo.value)
                        )
                    )
                }
        }
        rows?.let {
            binding.table.setData(ButtonConfig(rows = it))
        }

        (option.sharePdf?.title ?: option.details?.label?.getLocalizedText())?.let {
            (binding.link as DsLinkCell).apply {
                // The link is shown only when the sharePdf title or, failing that, the localized
                // details label is non-null. Otherwise its visibility is left as it was.
                visibility = View.VISIBLE
                setData(
                    linkCellData = LinkCellChevron(it, CellState.L)
                )
                setOnClickListener(LambdaAction(25, option, this@ItemViewHolder, this))
            }
        }
    }

}
