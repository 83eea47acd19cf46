/*
 * Binds the entries of items into one of two cell layouts, and the choice is made once for the
 * whole adapter by the constructor's viewType, not per position. With 0, every entry must be an
 * AccountUiModel shown in an account widget cell held by LottieHolder; with any other value, every
 * entry must be a ToggleUiModel shown in a toggle cell held by LinearHolder. Binding both reads
 * and writes shared state on listener.viewModel: it assigns productConfig before evaluating
 * expressions through readValue, and it assigns selectedToggle for each checked toggle, so the
 * last row bound leaves its values there. Callers fill items directly and then call refresh.
 * Clicks are handed to small action objects that receive this adapter together with the bound
 * model or terms.
 */
package ui.accounts

import android.view.LayoutInflater
import click.setClickAction
import android.view.View
import android.view.ViewGroup
import app.accountactions.OPayBackdropFragment
import app.account.model3.AccountUiModel
import app.callbacks.ClickHandler
import app.cell.state.BadgeKind
import app.cell.state.BadgeLeftContent
import app.cell.state.BadgeRightContent
import app.cell.state.CellAccessory
import app.cell.state.CellIconMode
import app.cell.state.CellSize
import app.cell.state.CellTrailingType
import app.currency2.Currency
import app.currency2.formatCurrency
import app.formactions.FormActionLambda
import app.linkcell2.LinkCellChevron
import app.model13.ToggleKind
import app.parcel15.ToggleUiModel
import recycler.BlockViewHolderBase
import recycler.SheetAdapter
import app.scenario3.IconBinder
import app.toggles.binding.AccountToggleCellLayoutBinding
import app.ui.actions.ActionDispatcher
import app.ui.bridge2.DropdownItemState
import app.ui.models.InformerUiModel
import extensions.hide
import extensions.show
import app.widgets.binding.AccountWidgetCellBinding
import chip.ChipGroupDefault
import chip.ChipItem
import parcel.items.ChipLayoutPosition
import parcel.items.ChipStyle

/**
 * Adapter для отображения списка счетов или тогглов
 */
class AccountsAdapter(
    val listener: OPayBackdropFragment,
    // Тип элемента: 0 — счёт, иначе — тоггл
    val viewType: Int
) : SheetAdapter<BlockViewHolderBase>() {

    /**
     * Holds untyped entries; onBindViewHolder casts each entry by the adapter-wide viewType, so an
     * entry of the wrong model type fails with ClassCastException only when its row is bound.
     */
    val items = ArrayList<Any>()

    /** Redraws the list after [items] was changed in place (the backdrop's state handler, accountactions.DispatchingLambda kind 7). */
    fun refresh() = notifyDataSetChanged()

    /**
     * The row count is the raw size of items; an empty list binds nothing, so the single-account
     * layout is used only when exactly one entry is present.
     */
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockViewHolderBase {
        // Branches on the adapter property rather than the viewType parameter, which this shadows,
        // so every holder created by one adapter uses the same layout.
        return when (this.viewType) {
            0 -> {
                // attachToRoot is false because RecyclerView attaches the returned holder's view
                // itself.
                val binding = AccountWidgetCellBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                LottieHolder(this, binding)
            }
            else -> {
                // Используем списковый макет для балансных тогглов
                val binding = AccountToggleCellLayoutBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // Any non-zero viewType reaches this toggle layout, and onBindViewHolder must take
                // the matching branch for the holder cast to succeed.
                LinearHolder(this, binding)
            }
        }
    }

    override fun onBindViewHolder(holder: BlockViewHolderBase, position: Int) {
        when (viewType) {
            0 -> {
                // Safe only because onCreateViewHolder produced a LottieHolder for this same
                // viewType value.
                holder as LottieHolder
                val item = items[position] as AccountUiModel
                val info = item.info

                // client's account (id)
                val currentId = listener.viewModel.selectedAccount
                    ?.info
                    ?.id
                // If no account is selected, currentId is null, and the comparison is true only
                // for an item whose id is also null.
                val isSelected = info.id == currentId
                // One entry switches to the badge cell and hides the selector cell; two or more
                // entries use the selector cell with a check state, and every branch below writes
                // to whichever of the two is visible.
                val isSingleAccount = items.size == 1
                holder.binding.run {
                    if (isSingleAccount) {
                        cellSelectorAccount.hide()
                        cellBadgeAccount.show()
                    } else {
                        cellSelectorAccount.show()
                        cellBadgeAccount.hide()
                    }

                    // Assigned before readValue so the monthly-payment expression is read while
                    // this item's info is the current productConfig; since it is never restored,
                    // productConfig is left at the last row bound.
                    listener.viewModel.productConfig = info
                    // The safe cast turns any non-String result into null, which then fails the
                    // isNullOrBlank checks in the left-content choice below.
                    val monthlyPayment = listener.viewModel.readValue(info.monthlyPaymentExp) as? String
                    val term = listener.viewModel.selectedTerm
                    val monthlyPaymentFormatted =
                        term?.monthlyPayment?.formatCurrency(Currency.KZT, true)
                    val offer = item.offer
                    // The first match wins: a non-blank description beats any price. For example,
                    // a blank description with period 12 and monthlyPayment "5 000" shows the name
                    // plus a price whose postfix is the month string built from "12".
                    when {
                        !info.description.isNullOrBlank() -> {
                            if (isSingleAccount) {
                                cellBadgeAccount.setLeftContent(BadgeLeftContent.TEXT_CAPTION)
                                cellBadgeAccount.run {
                                    setMainText(info.name)
                                    setCaptionText(info.description)
                                }
                            } else {
                                cellSelectorAccount.leftContent = CellIconMode.TEXT_CAPTION
                                cellSelectorAccount.run {
                                    mainText = info.name
                                    captionText = info.description
                                }
                            }
                        }

                        info.period != null && !monthlyPayment.isNullOrBlank() -> {
                            // The month postfix is taken from a string resource formatted with the
                            // item's period; the price text itself is the raw readValue string,
                            // not formatted through formatCurrency.
                            val postFix = root.context.getString(R.string.main_backdrop__month, info.period.toString())
                            if (isSingleAccount) {
                                cellBadgeAccount.setLeftContent(BadgeLeftContent.TEXT_PRICE)
                                cellBadgeAccount.run {
                                    setMainText(info.name)
                                    badge?.setData(badgeDataBuilder.copy(
                                        price = monthlyPayment,
                                        period = postFix.toString()
                                    ))
                                }
                            } else {
                                cellSelectorAccount.leftContent = CellIconMode.TEXT_PRICE
                                cellSelectorAccount.run {
                                    mainText = info.name
                                    priceView?.setData(priceFormatter.copy(
                                        price = monthlyPayment,
                                        period = postFix.toString()
                                    ))
                                }
                            }
                        }

                        // Offer rows take the name, period and formatted payment from the view
                        // model's selected term instead of from info, so they change when the
                        // selected term changes.
                        offer != null && term?.period != null && !monthlyPaymentFormatted.isNullOrBlank() -> {
                            val postFix = root.context.getString(
                                R.string.main_backdrop__month,
                                term?.period.toString()
                            )
                            val name = term?.name
                            if (isSingleAccount) {
                                cellBadgeAccount.setLeftContent(BadgeLeftContent.TEXT_PRICE)
                                cellBadgeAccount.run {
                                    setMainText(name)
                                    badge?.setData(badgeDataBuilder.copy(
                                        price = monthlyPaymentFormatted,
                                        period = postFix.toString()
                                    ))
                                }
                            } else {
                                cellSelectorAccount.leftContent = CellIconMode.TEXT_PRICE
                                cellSelectorAccount.run {
                                    mainText = name
                                    priceView?.setData(priceFormatter.copy(
                                        price = monthlyPaymentFormatted,
                                        period = postFix.toString()
                                    ))
                                }
                            }
                        }

                        else -> {
                            // Fallback with no caption or price, used when no description is set
                            // and neither price source is complete; only the name is shown.
                            if (isSingleAccount) {
                                cellBadgeAccount.setLeftContent(BadgeLeftContent.TEXT)
                                cellBadgeAccount.setMainText(info.name)
                            } else {
                                cellSelectorAccount.leftContent = CellIconMode.TEXT
                                cellSelectorAccount.mainText = info.name
                            }
                        }
                    }

                    val infoItems = info.actions
                    // When actions exist, the trailing area shows only the accessory icon, and the
                    // balance and bonus branch below is not evaluated for this row.
                    if (!infoItems.isNullOrEmpty()) {
                        val accessoryIcon = androidx.core.content.ContextCompat.getDrawable(root.context, R.drawable.ic_ui_kit__cell__informer_accessory)
                        if (isSingleAccount) {
                            cellBadgeAccount.rightControl = BadgeKind.ICON
                            cellBadgeAccount.setEndIcon(accessoryIcon)
                            // Both cell variants get an ActionsClickListener over the same actions
                            // list, with a different trailing integer for each variant.
                            cellBadgeAccount.setEndIconClickListener(ActionsClickListener(this@AccountsAdapter, infoItems, 0))
                        } else {
                            cellSelectorAccount.rightControl = CellTrailingType.ICON
                            cellSelectorAccount.endIcon = accessoryIcon
                            cellSelectorAccount.setEndIconSafeClickListener(ActionsClickListener(this@AccountsAdapter, infoItems, 1))
                        }
                    } else {
                        if (isSingleAccount) {
                            // The cast makes the null argument typed as Drawable so a
                            // Drawable-typed setEndIcon is chosen.
                            cellBadgeAccount.setEndIcon(null as android.graphics.drawable.Drawable?)
                        } else {
                            cellSelectorAccount.endIcon = null
                        }
                        listener.viewModel.productConfig = info
                        // The bonus label is read the same way as the monthly payment, so a
                        // non-String or blank result counts as no bonus.
                        val bonusValue = listener.viewModel.readValue(info.bonusLabelExp) as? String
                        val addon = info.bonusAnimated
                        // Four outcomes: balance and bonus give TEXT_BADGE, balance alone gives
                        // TEXT, bonus alone gives BADGE, and neither gives NONE; the animation is
                        // toggled only when a bonus is shown and bonusAnimated is true.
                        if (!info.balance.isNullOrBlank() && !bonusValue.isNullOrBlank()) {
                            if (addon) {
                                // Called on every bind that shows an animated bonus, so rebinding
                                // the same row calls it again.
                                holder.toggleAnimation()
                            }
                            if (isSingleAccount) {
                                cellBadgeAccount.setRightContent(BadgeRightContent.TEXT_BADGE)
                                cellBadgeAccount.run {
                                    setEndText(info.balance)
                                    // Copies the cell's current productData and replaces only the
                                    // text and the animation flag, so other badge fields keep
                                    // their current values.
                                    productBadge?.data = cellBadgeAccount.productData.copy(
                                        text = bonusValue.toString(), isAnimated = addon
                                    )
                                }
                            } else {
                                cellSelectorAccount.rightContent = CellSize.TEXT_BADGE
                                cellSelectorAccount.run {
                                    endText = info.balance
                                    badgeProduct?.data = badgeProductData.copy(
                                        text = bonusValue.toString(), isAnimated = addon
                                    )
                                }
                            }
                        } else if (!info.balance.isNullOrBlank()) {
                            if (isSingleAccount) {
                                cellBadgeAccount.setRightContent(BadgeRightContent.TEXT)
                                cellBadgeAccount.setEndText(info.balance)
                            } else {
                                cellSelectorAccount.rightContent = CellSize.TEXT
                                cellSelectorAccount.endText = info.balance
                            }
                        } else if (!bonusValue.isNullOrBlank()) {
                            if (addon) {
                                holder.toggleAnimation()
                            }
                            if (isSingleAccount) {
                                cellBadgeAccount.setRightContent(BadgeRightContent.BADGE)
                                cellBadgeAccount.productBadge?.data = cellBadgeAccount.productData.copy(
                                    text = bonusValue.toString(), isAnimated = addon
                                )
                            } else {
                                cellSelectorAccount.rightContent = CellSize.BADGE
                                cellSelectorAccount.badgeProduct?.data = cellSelectorAccount.badgeProductData.copy(
                                    text = bonusValue.toString(), isAnimated = addon
                                )
                            }
                        } else {
                            if (isSingleAccount) {
                                cellBadgeAccount.setRightContent(BadgeRightContent.NONE)
                            } else {
                                cellSelectorAccount.rightContent = CellSize.NONE
                            }
                        }
                    }

                    // A null linkCellData hides the link row; otherwise the container and its
                    // button each get their own LinkClickAction, built with 0 and 1 respectively.
                    val scenario = info.linkCellData
                    if (scenario == null) {
                        linkCellContainer.hide()
                    } else {
                        linkCellContainer.show()
                        linkCellContainer.setClickAction(LinkClickAction(this@AccountsAdapter, item.scenarios, scenario, 0)::invoke)
                        val actionListener = LinkClickAction(this@AccountsAdapter, item.scenarios, scenario, 1)
                        buttonView.setOnClickListener(actionListener)
                        // A missing token becomes an empty string, so the chevron is still set.
                        buttonView.setData(LinkCellChevron(scenario.token.orEmpty()))
                        if (isSingleAccount) {
                            // No padding in the single-badge layout; in the list layout it uses
                            // start padding from the p0 dimension and bottom padding from the p16
                            // dimension.
                            linkCellContainer.setPadding(0, 0, 0, 0)
                        } else {
                            val horizontalPadding = root.context.resources.getDimensionPixelSize(R.dimen.api__token__indent_p0)
                            val verticalPadding = root.context.resources.getDimensionPixelSize(R.dimen.api__token__indent_p16)
                            linkCellContainer.setPadding(horizontalPadding, 0, 0, verticalPadding)
                        }
                    }


                    val informerModel = info.informerData
                    if (informerModel == null) {
                        informerContainer.hide()
                    } else {
                        informerContainer.show()
                        // The description falls back to the title and then to an empty string, so
                        // the informer always gets non-null text.
                        informer.data = InformerUiModel(
                            description = informerModel.description ?: informerModel.title ?: "",
                            linkText = informerModel.button?.label,
                            status = informerModel.status,
                            hasIcon = informerModel.showStatusIcon,
                            hasContainer = true
                        )
                        // The link text and the whole container get separate dispatchers, both
                        // built with the informer model and this adapter.
                        informer.onLinkClickListener = FormActionLambda(16, informerModel, this@AccountsAdapter)::invoke
                        informerContainer.setClickAction(ActionDispatcher(15, informerModel, this@AccountsAdapter)::invoke)
                        if (isSingleAccount) {
                            informerContainer.setPadding(0, 0, 0, 0)
                        } else {
                            val horizontalPadding = root.context.resources.getDimensionPixelSize(R.dimen.api__token__indent_p0)
                            informerContainer.setPadding(horizontalPadding, 0, 0, 0)
                        }
                    }
                    // Together, isNotEmpty and size != 1 mean at least two terms must exist before
                    // chips appear, and only the selected row of an offer shows them.
                    val terms = listener.viewModel.terms

                    // Конфигурируем чип-группу, если есть offer и есть сроки
                    if (offer != null && terms.isNotEmpty() && terms.size != 1 && isSelected) {
                        val selectedTerm = listener.viewModel.selectedTerm
                        chipsGroupContainer.show()
                        chipsGroup.layoutPosition.value = ChipLayoutPosition.GRID
                        // selectedChipIndex comes from indexOf, so a selected term that is null or
                        // absent from the list gives -1, and then no chip is ACTIVE. With three
                        // terms and the second one selected, the index is 1 and only that chip is
                        // ACTIVE.
                        chipsGroup.setData(ChipGroupDefault(
                            chips = ArrayList(terms.map {
                                // Each chip title is a string resource formatted with the term's
                                // period, or with an empty string when the period is null.
                                ChipItem(
                                    title = root.context.getString(2131952302, it.period?.toString().orEmpty()),
                                    style = if (it == selectedTerm) ChipStyle.ACTIVE else ChipStyle.DEFAULT
                                )
                            }),
                            selectedChipIndex = terms.indexOf(selectedTerm)
                        ))
                        // The cast lets the dispatcher, built with the adapter and the terms list,
                        // serve as the chip group's listener, which is called with a pair of index
                        // and chip.
                        chipsGroup.setOnItemClickListener(ActionDispatcher(13, this@AccountsAdapter, terms) as (Pair<Int, ChipItem>) -> Unit)
                        if (isSingleAccount) {
                            chipsGroup.setPadding(0, 0, 0, 0)
                        } else {
                            val indentWithPadding = root.context.resources.getDimensionPixelSize(R.dimen.api__token__indent_p0)
                            val dimensionPixelSize = root.context.resources.getDimensionPixelSize(R.dimen.api__token__indent_p16)
                            chipsGroupContainer.setPadding(indentWithPadding, 0, 0, dimensionPixelSize)
                        }
                    } else {
                        chipsGroupContainer.hide()
                    }

                    // Обновляем аватар и галочку
                    val iconUrl = when {
                        // Offer rows use the selected term's icon, so the avatar follows the chip
                        // choice; a null URL passes null, clearing the badge or avatar.
                        offer != null -> listener.viewModel.selectedTerm?.iconUrl
                        else -> info.iconUrl
                    }
                    if (isSingleAccount) {
                        cellBadgeAccount.setBadge(iconUrl?.let { url -> IconBinder.bind(url) })
                    } else {
                        cellSelectorAccount.startAvatar = iconUrl?.let { url -> IconBinder.bind(url) }
                    }

                    if (!isSingleAccount) {
                        // Selection state, the check mark and click routing apply only in the list
                        // layout; the single-badge cell is never checked or clickable here.
                        cellSelectorAccount.state = when {
                            item.isActive -> CellAccessory.DEFAULT
                            else -> CellAccessory.DISABLED
                        }
                        cellSelectorAccount.isChecked = isSelected
                        // Active rows take clicks on the cell itself; inactive rows show
                        // transparentView on top, and that view receives the click through its own
                        // dispatcher.
                        if (item.isActive) {
                            transparentView.hide()
                            cellSelectorAccount.setOnClickListener(ClickHandler(3, this@AccountsAdapter, item))
                        } else {
                            transparentView.show()
                            transparentView.setClickAction(ActionDispatcher(14, this@AccountsAdapter, item)::invoke)
                        }
                    }
                }
            }
            else -> {
                holder as LinearHolder
                // Used only to hide the divider under the final row, and only when that row shows
                // an informer.
                val last = position == items.size - 1
                val item = items[position] as ToggleUiModel
                // These when expressions cover every ToggleKind, so adding an enum constant
                // requires updating each of them before the code compiles.
                val backgroundColor = when (item.type) {
                    ToggleKind.BONUS -> R.color.background__segments__bonus_card__default
                    ToggleKind.CERT, ToggleKind.DEFAULT -> R.color.background__segments__default
                }
                holder.binding.layoutToggle.setBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(holder.binding.root.context, backgroundColor)
                )
                val textColor = androidx.core.content.ContextCompat.getColor(holder.binding.root.context, when (item.type) {
                    ToggleKind.DEFAULT -> R.color.content__secondary__default
                    ToggleKind.CERT -> R.color.ds_text_color_success_default
                    ToggleKind.BONUS -> R.color.ds_text_color_brand_default
                })
                holder.binding.run {
                    title.setTextColor(textColor)
                    title.text = item.title
                    description.text = item.description
                    toggle.colorStyle = when (item.type) {
                        ToggleKind.BONUS -> DropdownItemState.BONUS
                        ToggleKind.CERT -> DropdownItemState.CERT
                        ToggleKind.DEFAULT -> DropdownItemState.DEFAULT
                    }
                    // Подготавливаем тоггл, сбрасывая слушатель
                    toggle.setOnCheckedChangeListener(null)
                    val active = item.isChecked
                    // The listener was cleared just above so that assigning isChecked on a
                    // recycled view does not fire the previous item's listener.
                    toggle.isChecked = active
                    val balanceColor = androidx.core.content.ContextCompat.getColor(root.context, when (item.type) {
                        ToggleKind.CERT -> R.color.ds_text_color_brand_default
                        ToggleKind.DEFAULT, ToggleKind.BONUS -> R.color.content__secondary__default
                    })
                    balance.setTextColor(balanceColor)
                    // Привязываем баланс только для активного тоггла
                    if (active) {
                        // Each checked toggle becomes selectedToggle as it binds, before readValue
                        // evaluates its used amount; if several are checked, the last one bound
                        // wins.
                        listener.viewModel.selectedToggle = item
                        val usedAmount = listener.viewModel.readValue(item.usedAmountExp) as? String
                        // The used amount is shown only when it reads as a non-blank String;
                        // otherwise the balance view is hidden, as it is for unchecked toggles.
                        if (!usedAmount.isNullOrBlank()) {
                            balance.show()
                            balance.text = usedAmount
                        } else {
                            balance.hide()
                        }
                    } else {
                        balance.hide()
                    }
                    // Скрываем или показываем информер по модели элемента
                    val informerModel = item.informerData
                    if (informerModel == null) {
                        informer.hide()
                    } else {
                        informer.show()
                        // The divider's visibility is assigned only inside this branch, that is,
                        // when the row has an informer.
                        divider.visibility = if (last) View.GONE else View.VISIBLE
                        informer.data = InformerUiModel(
                            description = informerModel.description ?: informerModel.title.orEmpty(),
                            linkText = informerModel.button?.label,
                            status = informerModel.status,
                            hasIcon = informerModel.showStatusIcon,
                            hasContainer = true
                        )
                        informer.onLinkClickListener = FormActionLambda(17, this@AccountsAdapter, informerModel)::invoke
                    }

                    // Слушатель для переключения активен
                    toggle.setOnCheckedChangeListener(CheckedChangeListener(0, this@AccountsAdapter, item))
                    // A click on the whole row goes to its own dispatcher with this item, apart
                    // from the toggle's checked-change listener above.
                    layoutToggle.setClickAction(ActionDispatcher(16, this@AccountsAdapter, item)::invoke)
                }
            }
        }
    }


}
