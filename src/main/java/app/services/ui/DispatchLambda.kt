/*
 * Packs many two-argument callbacks into one class: type picks a branch of invoke, and that branch
 * casts the captured first, second and third values to what it needs. Most branches treat p1 as
 * the Composer, ignore p2, and call one composable with captured modifier, state and callback
 * values plus a changed value from updateChangedFlags. Types 21, 22 and 27, and every type not
 * listed, handle input events instead: an option pick, a message template chip, a card number
 * edit, and an amount option picked by index. The secondary constructors only move their arguments
 * into the three slots and drop changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.services.ui

import actionrow.ActionRowViews
import actionrowstate.ActionRowState
import app.chat.thread.FlowActionDispatcher as ClickAction // the first commit's actions.ClickAction, as payments.ui.PaymentFlowLambda joins it
import params.ParamsUtils as ParamsBuilder
import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import app.context.ContextUtils
import app.util.compose.ActionButtonRow
import app.transfer.model3.CardInputTracker
import app.flow.collectors.CardTransferFragment as CardNumberFragment
import app.flow.collectors.DelayedUpdateCoroutine
import choicelist.ChoiceListState
import choices.ChoiceViews
import choicesheet.ChoiceSheetState
import composeutils.ViewUtils
import com.bumptech.glide.RenderAdBanner
import layout.ComposeCalls
import confirmdialog.ConfirmDialogState
import contentcard.ContentCardState
import contextsection.ContextSectionState
import details.DetailsViews
import detailscard.DetailsCardState
import detailsheader.DetailsHeaderState
import dialogs.DialogViews
import dialogs.SheetViews
import app.form.BillingController as AmountFieldController
import app.form.FormField as SelectFieldController
import app.ui.fields.SelectableMaskedField as SelectField // kind 21's field: FieldKind builds SuggestionClickListener(21, parameter, field, fragment) with its SelectableMaskedField
import filters.FilterViews
import filterstate.FilterChipsState
import hints.PasteHint
import infoblocks.InfoBlockViews
import infoblockstate.InfoBlockState
import kotlin.Pair
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.input.view.DsTextArea
import kz.garroro.mobile.payments.process_redesign.view.fields.NumericInput
import labels.LabelViews
import menu.MenuScreen
import menu.MenuState
import helpers.UiHelpers as NumberParser
import optiondialog.OptionDialogState
import app.payment.model.Element as OptionsField
import app.payment.model.Option as PaymentOption
import app.analytics.events.CheckoutAnalyticsEvent as OptionSelectedEvent
import payments.ui.PaymentPageFragment as OptionsFragment
import pickersheet.PickerSheetState
import app.cellselector.CellSelectorUiModel as PromoState
import reader.ReaderUtils
import reader.ReaderViews
import readerbanner.BannerState
import readerblocks.HeaderBlock
import readerblocks.SectionBlock
import readerfooter.FooterState
import selection.SelectionViews
import sheets.InfoSheetState
import sheets.LabelState
import tabs.TabViews
import templatelist.TemplateListViews
import chip.ChipSuggest as MessageTemplate
import templates.TemplateGroupState
import templates.TemplateListState
import templatestyle.TemplateListStyle
import databinding.DsTransfersVectorSelectFragmentBinding as MessageBinding
import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment as MessageFragment

/**
 * Two-argument callback whose behaviour is selected by [type]; the captured values are held in
 * [first], [second] and [third].
 */
class DispatchLambda(
    val type: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : kotlin.Function2<Any?, Any?, Any?> {

    /**
     * The modifier goes into first, the parcelable into second and the action into third, so the
     * slot order differs from the parameter order; changed is not kept.
     */
    constructor(parcelable: Parcelable?, modifier: Modifier.Companion?, action: ClickAction?, changed: Int, type: Int) :
        this(type, modifier, parcelable, action)

    constructor(first: Any?, second: Any?, third: Any?, changed: Int, type: Int) :
        this(type, first, second, third)

    /**
     * Action goes into second and function into third, the reverse of the parameter order.
     * Function0 and ClickAction parameters are more specific than Any?, so a call passing such
     * values resolves to this constructor rather than the one above.
     */
    constructor(first: Any?, function: Function0<*>?, action: ClickAction?, changed: Int, type: Int) :
        this(type, first, action, function)

    /**
     * What p1 and p2 hold depends on the branch: a Composer and an ignored value for the rendering
     * types, or the event data for the others. Every branch returns Unit, and a captured value of
     * the wrong type throws ClassCastException at its cast.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        val i = this.type
        val obj1 = this.first
        val obj2 = this.second
        val obj3 = this.third
        when (i) {
            0 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                val arg2 = obj2 as ActionRowState
                val arg3 = obj3 as Function0<kotlin.Unit>
                // Each type casts the slots in its own order; here first is the modifier, second
                // the row state and third the click action.
                ActionRowViews.ActionRow(obj1 as Modifier.Companion, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            // Unlike the other rendering branches, this one runs its composable inside
            // ComposeCalls.compose with the composer, and the changed value is not passed to it.
            1 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                val arg2 = obj2 as PromoState
                val arg3 = obj3 as Function0<kotlin.Unit>
                // d_2.c is taken as RenderAdBanner (chosen by shape: the one composable of the d_2 facade
                // taking modifier, model and click), so PromoState is read as its CellSelectorUiModel.
                ComposeCalls.compose(composer) { RenderAdBanner(obj1 as Modifier, arg2, arg3) }
                return kotlin.Unit
            }
            2 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                val arg2 = obj2 as DetailsCardState
                val arg3 = obj3 as Function0<kotlin.Unit>
                // The state is passed before the modifier even though the modifier is captured in
                // first; types 3 and 14 use the same order.
                DetailsViews.DetailsCard(arg2, obj1 as Modifier.Companion, arg3, composer, changed)
                return kotlin.Unit
            }
            3 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                val arg2 = obj2 as ChoiceListState
                val arg3 = obj3 as Function1<Any?, Unit>
                ChoiceViews.ChoiceList(arg2, obj1 as Modifier.Companion, arg3, composer, changed)
                return kotlin.Unit
            }
            4 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                val arg2 = obj2 as TemplateGroupState
                val arg3 = obj3 as Function1<Any?, Unit>
                SelectionViews.SelectionGroup(obj1 as Modifier, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            5 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                val arg2 = obj2 as TemplateListStyle
                val arg3 = obj3 as Function1<Any?, Unit>
                TemplateListViews.TemplateList(obj1 as TemplateListState, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            6 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(9)
                val arg2 = obj2 as Modifier
                val arg3 = obj3 as Function1<Any?, Unit>
                DialogViews.OptionDialog(obj1 as OptionDialogState, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            7 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                val arg2 = obj2 as Modifier
                val arg3 = obj3 as Function1<Any?, Unit>
                FilterViews.FilterChips(obj1 as FilterChipsState, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            8 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                val arg2 = obj1 as Modifier.Companion
                val arg3 = obj3 as Function2<Any?, Any?, Unit>
                // The slots are reversed here: second holds the header block and first the
                // modifier, and the callback takes two arguments.
                ReaderViews.ReaderHeader(obj2 as HeaderBlock, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            9 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                val arg2 = obj2 as Modifier
                val arg3 = obj3 as Function1<Any?, Unit>
                ReaderViews.ReaderSection(obj1 as SectionBlock, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            10 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(3463)
                val arg2 = obj2 as BiasAlignment
                val arg3 = obj3 as Modifier
                // This branch takes no callback: first holds the page list, second the alignment
                // and third the modifier.
                ReaderViews.ReaderPages(obj1 as List<*>, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            11 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                val arg2 = obj2 as BannerState
                val arg3 = obj3 as Function0<kotlin.Unit>
                ReaderUtils.ReaderBanner(obj1 as Modifier.Companion, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            12 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                // Second is the title text, and third is cast as an ArrayList rather than as any
                // List.
                val arg2 = obj2 as String
                val arg3 = obj3 as java.util.ArrayList<*>
                ReaderUtils.ReaderTitle(obj1 as Modifier, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            13 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(49)
                val arg2 = obj2 as Modifier
                val arg3 = obj3 as Function1<Any?, Unit>
                ContextUtils.ContextSection(obj1 as ContextSectionState, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            14 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                val arg2 = obj2 as DetailsHeaderState
                val arg3 = obj3 as Function0<kotlin.Unit>
                DetailsViews.DetailsHeader(arg2, obj1 as Modifier.Companion, arg3, composer, changed)
                return kotlin.Unit
            }
            15 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                // The callback from third is passed first and the one from second after it, so the
                // two actions swap relative to their slots; type 25 does the same.
                val arg2 = obj3 as Function0<kotlin.Unit>
                val arg3 = obj2 as Function0<kotlin.Unit>
                ActionButtonRow(obj1 as Modifier.Companion, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            16 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                val arg2 = obj2 as androidx.compose.foundation.pager.PagerState
                val arg3 = obj3 as Function1<Any?, Unit>
                TabViews.TabRow(obj1 as List<*>, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            17 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(3121)
                val arg2 = obj2 as ComposableLambda
                val arg3 = obj3 as Function0<kotlin.Unit>
                // The action from third is passed before the composable content from second.
                ChoiceViews.ChoiceSheet(obj1 as ChoiceSheetState, arg3, arg2, composer, changed)
                return kotlin.Unit
            }
            18 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                val arg2 = obj2 as LabelState
                val arg3 = obj3 as String
                LabelViews.Label(obj1 as Modifier, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            19 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                val arg2 = obj2 as InfoSheetState
                val arg3 = obj3 as Function0<kotlin.Unit>
                SheetViews.InfoSheet(obj1 as Modifier.Companion, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            20 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                val arg2 = obj2 as FooterState
                val arg3 = obj3 as Function0<kotlin.Unit>
                ReaderViews.ReaderFooter(obj1 as Modifier, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            21 -> {
                // P1 is the picked option and p2 its index; the index is used only in the
                // analytics event.
                val option = p1 as PaymentOption
                val index = p2 as Int
                // The option's value goes to the controller and then to the field before any
                // logging, so the selection applies even when nothing is logged.
                val optionValue = option.value
                val controller = obj1 as SelectFieldController
                controller.setValue(optionValue, true)
                val field = obj2 as SelectField
                field.setFieldValue(option.value)
                // OptionsFragment is PaymentPageFragment and the event CheckoutAnalyticsEvent's (step, index, serviceId,
                // analyticsData) form, as ActionLambda kind 11 (this click's chip twin) reads them; the page's key is the
                // controllerId that getServiceId and getAnalyticsData take.
                val optionsFragment = obj3 as OptionsFragment
                val flow = optionsFragment.flow
                val logger = flow?.logger
                // Logging needs both the fragment's flow and its logger. Each later read of flow
                // is null-safe, so a missing page step or service id reaches the event as null,
                // while missing analytics data becomes an empty map.
                if (logger != null) {
                    val flow2 = optionsFragment.flow
                    val scheme = flow2?.getPageData(optionsFragment.pageIndex)?.step
                    val flow3 = optionsFragment.flow
                    val serviceId = flow3?.getServiceId(optionsFragment.pageIndex.controllerId)
                    val flow4 = optionsFragment.flow
                    val analyticsData = flow4?.getAnalyticsData(optionsFragment.pageIndex.controllerId) ?: emptyMap()
                    logger.log(OptionSelectedEvent(scheme, index, serviceId, analyticsData))
                }
                return kotlin.Unit
            }
            22 -> {
                // Chosen: VectorSelectRedesignFragment's message chip click (its SelectionHandler(this, messageList,
                // binding, 2)); the fragment, chip and binding members read here all stand there.
                val template = p1 as MessageTemplate
                val messageFragment = obj1 as MessageFragment
                val arg1 = obj2 as List<*>
                val arg2 = obj3 as MessageBinding
                // Stores the template's position counted from 1. The first template gives 1, and a
                // template missing from the list gives indexOf -1 plus 1, which is 0.
                val set = arg1.indexOf(template) + 1
                messageFragment.selectedTabIndex = set
                // The same number, as text, is the only entry of the tab map merged into the
                // logged parameters.
                val text = set.toString()
                val pairs = arrayOf(Pair("tab", text))
                val map = mapOf(*pairs)
                val params = ParamsBuilder.merge("params", map, map)
                val flow = messageFragment.flow
                if (flow != null) {
                    val logger = flow.logger
                    if (logger != null) {
                        val bundle = Bundle()
                        // Each key must be a String and each value a String or null, or the casts
                        // fail. A 150-character value, for example, is sent as its first 100
                        // characters.
                        for ((key, rawValue) in params) {
                            var value = rawValue as String?
                            // Analytics values are cut to their first 100 characters
                            if (value != null && value.length >= 100) {
                                value = value.substring(0, 100)
                            }
                            bundle.putString(key as String, value)
                        }
                        logger.logToAllSystems("transfers_message_template_click", bundle, MessageFragment.analyticsProviders)
                    }
                }
                // This runs after the logging block, so the message text becomes the template's
                // label even when there is no flow or logger.
                val commentArea: DsTextArea = arg2.dsMessage
                commentArea.text = template.label
                val context = messageFragment.requireContext()
                // Focus is cleared before it is requested, so the request takes effect even when
                // the text area already has focus.
                if (ViewUtils.needsRefocus(context)) {
                    val ta = arg2.dsMessage
                    ta.clearFocus()
                    ta.requestFocus()
                }
                return kotlin.Unit
            }
            23 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(433)
                val arg2 = obj2 as ContentCardState
                val arg3 = obj3 as ComposableLambda
                ViewUtils.ContentCard(obj1 as Modifier.Companion, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            24 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                val arg2 = obj2 as Modifier
                val arg3 = obj3 as Function1<Any?, Unit>
                SheetViews.PickerSheet(obj1 as PickerSheetState, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            25 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(7)
                val arg2 = obj3 as Function0<kotlin.Unit>
                val arg3 = obj2 as Function0<kotlin.Unit>
                DialogViews.ConfirmDialog(obj1 as ConfirmDialogState, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            26 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                // First is the receiver, not an argument: MenuContent is called on the captured
                // MenuScreen.
                val arg2 = obj2 as MenuState
                val arg3 = obj3 as Modifier
                (obj1 as MenuScreen).MenuContent(arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            27 -> {
                val cardNumber = p1 as String
                val isValid = p2 as Boolean
                // First holds the shared Ref to the pending delayed update. Cancelling it on every
                // edit means only the latest valid number's delayed update can still finish.
                val ref = obj1 as Ref.ObjectRef<Job?>
                val job = ref.element
                job?.cancel(null)

                // Chosen: CardNumberFragment is CardTransferFragment, the fragment type the first commit's
                // DelayedUpdateCoroutine (called below with it) declares; its card view model and refreshState
                // stand nowhere yet.
                val fragment = obj2 as CardNumberFragment
                // The new length is compared with the previous call's length, so lastLength must
                // be updated only after this check, as the next line does.
                val inputType = if (CardInputTracker.isPasted(cardNumber.length, fragment.lastLength)) {
                    CardInputTracker.CARD_CLIPBOARD
                } else {
                    CardInputTracker.MANUAL_CARD
                }
                fragment.lastLength = cardNumber.length

                // A valid number that differs from the stored card input starts a delayed update
                // in the view lifecycle scope. Its Job is kept in the Ref so the next edit can
                // cancel it. A valid number equal to the stored one only cancels the earlier job.
                if (isValid && fragment.getCardViewModel().cardInput?.cardNumber != cardNumber) {
                    ref.element = fragment.viewLifecycleOwner.lifecycleScope.launch { DelayedUpdateCoroutine(fragment, cardNumber, inputType).run() }
                } else if (!isValid) {
                    // An invalid number is stored at once with hasError false, the paste hint is
                    // hidden and the fragment refreshes its state. With no current card input,
                    // copy is skipped and updateInput receives null.
                    val viewModel = fragment.getCardViewModel()
                    val requisiteInputMethod = inputType
                    val currentInput = viewModel.cardInput
                    viewModel.updateInput(currentInput?.copy(cardNumber = cardNumber, requisiteInputMethod = requisiteInputMethod, hasError = false))
                    (obj3 as PasteHint).setVisible(false)
                    fragment.refreshState()
                }
                return kotlin.Unit
            }
            28 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(433)
                val arg2 = obj2 as InfoBlockState
                val arg3 = obj3 as ComposableLambda
                InfoBlockViews.InfoBlock(obj1 as Modifier, arg2, arg3, composer, changed)
                return kotlin.Unit
            }
            else -> {
                // Every type not listed above comes here. P1 is ignored and p2 indexes the field's
                // options, so an index outside the list throws IndexOutOfBoundsException.
                val index = p2 as Int
                val optionsField = obj1 as OptionsField
                val tabs = optionsField.options as List<*>
                val itemModel = tabs[index]
                val option = itemModel as PaymentOption
                val optionValue = option.value

                // Nothing changes when the option has no value or NumberParser gives no decimal
                // for it. Otherwise the same decimal goes to the numeric input, the amount
                // controller and the controller's data.
                if (optionValue != null) {
                    val bigDecimalValue = NumberParser.parseDecimal(optionValue)
                    if (bigDecimalValue != null) {
                        val numericInput = obj2 as NumericInput
                        numericInput.setFieldValue(bigDecimalValue)

                        // The amount controller and its data may be null; then only the numeric
                        // input is updated.
                        val itemBinding = obj3 as AmountFieldController?
                        itemBinding?.setAmount(bigDecimalValue)
                        // Chosen: the field's edited flag and amount are BillingData.fastValuesUsed and fastValue, which
                        // nothing else sets and PaymentProcessFlow's payment event reads (setAmount already sets amount).
                        itemBinding?.data?.fastValuesUsed = true

                        itemBinding?.data?.fastValue = bigDecimalValue
                    }
                }
                return kotlin.Unit
            }
        }
    }
}
