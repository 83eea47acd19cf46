/*
 * Packs one of fifteen call bodies into a single two-argument function object, picked by the
 * integer kind stored at construction. Four constructors fill receiver and three argument slots;
 * two of them fix kind at 13 or 11, and the others take it from the caller. In every branch except
 * 11, invoke casts p1 to a Composer and calls a composable with the four slots cast to that
 * branch's types, plus flags from ComposerUtils.changedFlags. Branch 11 instead handles a chip
 * pick: it writes the chosen option's value into a form field and a chip view, then reports an
 * analytics event when the page's flow has a logger.
 */
package app.compose

import app.helpers.BorderModifiers
import app.image3.BundleUtils
import app.chat.table.Cell
import charts.ChartData
import app.message.OriginalMessageUiModel
import app.formfields.ChipInputView
import app.ui.dropdown.DropdownColors
import config.TitleConfig
import app.compose.ComposableContent
import app.util.compose.ContextUtils
import app.callbacks5.DayList
import app.model5.DropdownData
import app.analytics.events.CheckoutAnalyticsEvent
import app.form.FormField
import ui.file.PlainFileUiModel
import app.functions2.TriFunction
import html.HtmlFormatter
import parcel.items.ImageSource
import app.states.Closeables
import app.ui.common.JsonUtils
import kz.garroro.mobile.feature_global_search.view.SearchChipsGroup
import maps.MapUtils
import app.chat.model.MessageToUiModel
import app.payment.model.Option
import payments.ui.PaymentPageFragment
import promo.PromoBannerSquareUiModel
import androidx.compose.ui.text.AnnotatedString as AnnotatedText
import androidx.compose.runtime.Composer
import runtime.ComposerUtils
import app.config3.SearchRequest
import chip.ChipSuggest
import app.ui.models.MaxLineLimit
import typography.TextComposables
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import androidx.compose.ui.unit.Dp
import app.sheets2.AppUtilsCompose
import widgets.CommonComposables

/**
 * Inputs are kept as untyped fields, so each branch's casts must match what the constructor
 * stored; a mismatch throws ClassCastException when the object is invoked, not when it is built.
 */
class ActionLambda : Function2<Any?, Any?, Unit> {
    /**
     * Set once at construction; values 0 to 13 have their own bodies in invoke.
     */
    val kind: Int
    val receiver: Any?
    val arg2: Any?
    val arg1: Any?
    val arg3: Any?

    constructor(receiver: Modifier, arg2: TitleConfig, arg1: String, arg3: String, flags: Int) {
        // Kind 13 reads arg2 as the TitleConfig, which is why this constructor's second parameter
        // goes into arg2 rather than arg1.
        kind = 13
        this.receiver = receiver
        this.arg2 = arg2
        this.arg1 = arg1
        this.arg3 = arg3
    }

    /**
     * The parameter order arg1, receiver, arg3, arg2 matches the call order of branches 5, 7, 8, 9
     * and 10, which pass arg1 before receiver; receiver must be a Modifier and arg2 a function.
     */
    constructor(arg1: Any?, receiver: Modifier, arg3: Any?, arg2: Function<*>, flags: Int, kind: Int) {
        this.kind = kind
        this.arg1 = arg1
        this.receiver = receiver
        this.arg3 = arg3
        this.arg2 = arg2
    }

    /**
     * The parameter order receiver, arg1, arg3, arg2 matches how branches 0 to 4, 6, 12 and the
     * chart branch pass the fields to their composables.
     */
    constructor(receiver: Any?, arg1: Any?, arg3: Any?, arg2: Any?, flags: Int, kind: Int) {
        this.kind = kind
        this.receiver = receiver
        this.arg1 = arg1
        this.arg3 = arg3
        this.arg2 = arg2
    }

    /**
     * Fixes kind 11: receiver is the option list indexed by the picked position, and the field,
     * chip view and page fragment are what that branch updates and logs through.
     */
    constructor(receiver: ArrayList<*>, arg1: FormField, arg3: ChipInputView, arg2: PaymentPageFragment) {
        kind = 11
        this.receiver = receiver
        this.arg1 = arg1
        this.arg3 = arg3
        this.arg2 = arg2
    }

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // Each composable branch derives its changed value from a fixed constant through
                // ComposerUtils.changedFlags, not from p2.
                val changed = ComposerUtils.changedFlags(1)
                CommonComposables.labelRow(receiver as Modifier, arg1 as String, arg3 as String, arg2 as String, composer, changed)
                return
            }

            1 -> {
                val composer = p1 as Composer
                val changed = ComposerUtils.changedFlags(1)
                JsonUtils.ChipsLayout(receiver as List<*>, arg1 as ImageSource, arg3 as Dp, arg2 as Function2<Any, Any, Unit>, composer, changed)
                return
            }

            2 -> {
                val composer = p1 as Composer
                val changed = ComposerUtils.changedFlags(1)
                ContextUtils.cellItem(receiver as Cell, arg1 as ModifierCompanion, arg3 as Function0<Unit>, arg2 as Function0<Unit>, composer, changed)
                return
            }

            3 -> {
                val composer = p1 as Composer
                val changed = ComposerUtils.changedFlags(1)
                CommonComposables.plainFile(receiver as PlainFileUiModel, arg1 as Function0<Unit>, arg3 as Function0<Unit>, arg2 as ModifierCompanion, composer, changed)
                return
            }

            4 -> {
                val composer = p1 as Composer
                val changed = ComposerUtils.changedFlags(1)
                AppUtilsCompose.dropdown(receiver as DropdownData, arg1 as DropdownColors, arg3 as ModifierCompanion, arg2 as Function0<Unit>, composer, changed)
                return
            }

            5 -> {
                val composer = p1 as Composer
                val changed = ComposerUtils.changedFlags(1)
                BorderModifiers.promoBannerSquare(arg1 as PromoBannerSquareUiModel, receiver as Modifier, arg3 as Function0<Unit>, arg2 as Function0<Unit>, composer, changed)
                return
            }

            6 -> {
                val composer = p1 as Composer
                val changed = ComposerUtils.changedFlags(1)
                Closeables.originalMessage(receiver as OriginalMessageUiModel, arg1 as ModifierCompanion, arg3 as Function0<Unit>, arg2 as Function0<Unit>, composer, changed)
                return
            }

            7 -> {
                val composer = p1 as Composer
                val changed = ComposerUtils.changedFlags(1)
                AppUtilsCompose.messageToBubble(arg1 as MessageToUiModel, receiver as Modifier, arg3 as ComposableContent, arg2 as TriFunction, composer, changed)
                return
            }

            8 -> {
                val composer = p1 as Composer
                val changed = ComposerUtils.changedFlags(1)
                AppUtilsCompose.messageToRow(arg1 as MessageToUiModel, receiver as Modifier, arg3 as Function0<Unit>, arg2 as ComposableContent, composer, changed)
                return
            }

            9 -> {
                val composer = p1 as Composer
                val defaultFlags = SearchChipsGroup.DEFAULT_FLAGS
                val changed = ComposerUtils.changedFlags(1)
                (arg1 as SearchChipsGroup).chipsContent(receiver as Modifier, arg3 as SearchRequest, arg2 as Function1<Any, Unit>, composer, changed)
                return
            }

            10 -> {
                val composer = p1 as Composer
                val changed = ComposerUtils.changedFlags(1)
                TextComposables.annotatedText(arg1 as AnnotatedText, receiver as Modifier, arg3 as MaxLineLimit, arg2 as Function1<Any, Unit>, composer, changed)
                return
            }

            11 -> {
                // p1 is the tapped chip and is not read further; p2 is its position.
                val chip = p1 as ChipSuggest
                // The position indexes receiver, so it must lie within the list, and that element
                // must be an Option; otherwise an IndexOutOfBoundsException or ClassCastException
                // is thrown before anything is written.
                val intValue = p2 as Int
                val selectedValue = ((receiver as ArrayList<*>)[intValue] as Option).value
                (arg1 as FormField).setValue(selectedValue, true)
                (arg3 as ChipInputView).setValue(selectedValue)
                // By this point the form field and chip view are already updated; everything below
                // only decides whether and what to log.
                val pageFragment = arg2 as PaymentPageFragment
                val flow = pageFragment.flow
                // Logging is skipped entirely unless the fragment has a flow and that flow has a
                // logger.
                if (flow != null) {
                    val logger = flow.logger
                    if (logger != null) {
                        val flow1 = pageFragment.flow
                        var map: Map<String, String>? = null
                        // The step stays null when the flow is gone or has no page data for this
                        // index, and it is passed into the event as null.
                        val step = flow1?.getPageData(pageFragment.pageIndex)?.step
                        val flow2 = pageFragment.flow
                        if (flow2 != null) {
                            // Chosen: the made-up key is controllerId, the id getAnalyticsData takes and the
                            // one FieldViewFactory (which builds this callback) reads this flow by.
                            map = flow2.getAnalyticsData(pageFragment.pageIndex.controllerId)
                        }
                        // Falls back to an empty map when the flow has become null, so the event
                        // still gets a map.
                        val map1 = map ?: MapUtils.emptyMap()
                        val serviceId = pageFragment.serviceId
                        // For example, picking the third chip logs position 2 together with the
                        // page's step and service id.
                        logger.onResult(CheckoutAnalyticsEvent(step, intValue, serviceId, map1))
                    }
                }
                return
            }

            12 -> {
                val composer = p1 as Composer
                val changed = ComposerUtils.changedFlags(3457)
                HtmlFormatter.dayList(receiver as Modifier, arg1 as DayList, arg3 as ComposableContent, arg2 as ComposableContent, composer, changed)
                return
            }

            // Only the first constructor sets kind 13, so this branch's casts line up with that
            // constructor's parameter types.
            13 -> {
                val composer = p1 as Composer
                val changed = ComposerUtils.changedFlags(7)
                com.bumptech.glide.d_2.f(receiver as Modifier, arg2 as TitleConfig, arg1 as String, arg3 as String, composer, changed)
                return
            }

            else -> {
                // Reached by any kind outside 0 to 13, negatives included, which only the second
                // and third constructors can set.
                val composer = p1 as Composer
                val changed = ComposerUtils.changedFlags(3505)
                BundleUtils.chart(receiver as ChartData, arg1 as ComposableContent, arg3 as ComposableContent, arg2 as ComposableContent, composer, changed)
                return
            }
        }
    }
}
