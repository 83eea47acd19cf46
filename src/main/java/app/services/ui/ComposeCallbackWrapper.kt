/*
 * Packs up to five untyped arguments with a case number, so that one Function2 can stand in for
 * several composable lambdas and for one item-click handler. The constructors differ only in which
 * value goes into which slot. Two of them fix classId: 7 for the section content and 6 for the
 * input-cell click. On invoke, each composable branch reads the first parameter as the Composer
 * and casts the slots back to the parameter types of its target call. Branch 6 instead reads an
 * index and a Cell. Every branch returns Unit.
 */
package app.services.ui

import app.calendar.DayList
import app.component.ComponentConfig
import app.design.BorderModifiers
import app.groups.ui.GroupsContent
import kotlinx.coroutines.flow.StateFlow as ImageStateHolder
import app.labeled.LabeledInputs
import app.masking.ViewUtils
import app.picker3.UiState
import app.plainimage.PlainImageUiModel
import app.reader.ReaderUtils
import receiptscreens.ReceiptScreen
import app.toolbar.ToolbarItemData
import receipt.model.ReceiptDialogUiModel
import app.sheets2.AppUtilsCompose
import app.spinner.SpinnerViewUtils
import spinner.model.Spinner2UiModel
import app.state.StateModel
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue as LocalizedString
import ui.cellmessage.CellMessageUiModel
import ui.compose.CardScreen
import layout.ComposeCalls
import app.ui.inputmodel.MultiInputUiModel
import androidx.compose.ui.Modifier as Modifier2
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import androidx.compose.runtime.Composer
import runtime.ComposerUtils
import state.MutableStateHolder
import app.ui.section.SectionStyle
import app.ui.section.config.SectionConfig
import ui.suggest.model.Cell

/**
 * Holds the arguments of one composable call, chosen by [classId], and runs it when invoked.
 */
class ComposeCallbackWrapper : Function2<Any?, Any?, Any?> {
    /**
     * Picks the branch of invoke. Values 0 through 8 have their own branches, and any other value
     * falls through to the receipt screen branch.
     */
    @JvmField
    val classId: Int

    /**
     * None of the slots are typed. Each branch casts them back, so the slot a constructor fills
     * must match the cast in the branch for its classId, or invoke throws a ClassCastException.
     */
    @JvmField
    val first: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    val fifth: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    constructor(
        modifier: Modifier2?,
        title: String?,
        subtitle: String?,
        extra: Any?,
        onClick: Function0<*>?,
        loaderTags: Int,
        i: Int
    ) {
        // Title goes to fourth, subtitle to fifth, extra to second and onClick to third. This
        // matches the layout read by branches 3 and 8, where fourth and fifth are strings and
        // third is a no-argument callback.
        this.classId = i
        this.first = modifier
        this.fourth = title
        this.fifth = subtitle
        this.second = extra
        this.third = onClick
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        loaderTags: Int,
        i: Int
    ) {
        // Stores the slots in parameter order, so the caller must pass values in the order the
        // chosen branch casts them.
        this.classId = i
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    constructor(
        title: String?,
        style: SectionStyle?,
        modifier: Modifier2?,
        items: List<*>?,
        config: SectionConfig?,
        loaderTags: Int
    ) {
        // Fixed at 7. The slots are filled to match branch 7, which reads title from fourth, style
        // from second, modifier from first, items from third and config from fifth.
        this.classId = 7
        this.fourth = title
        this.second = style
        this.first = modifier
        this.third = items
        this.fifth = config
    }

    constructor(
        modifier: ComponentConfig?,
        uiModel: MultiInputUiModel?,
        onSearchQuery: Function1<*, *>?,
        inputLengthFilterValue: MutableStateHolder?,
        triggerSearchQuery: Function2<*, *, *>?
    ) {
        // Fixed at 6, the click handler. The slots are later cast to ComponentConfig,
        // MultiInputUiModel, the query callback, a state holder and the two-argument trigger.
        this.classId = 6
        this.first = modifier
        this.second = uiModel
        this.third = onSearchQuery
        this.fourth = inputLengthFilterValue
        this.fifth = triggerSearchQuery
    }

    /**
     * Only branch 6 reads the second parameter. Every other branch uses just the first one, as a
     * Composer.
     */
    override fun invoke(value: Any?, modifier: Any?): Any {
        when (this.classId) {
            0 -> {
                val composer = value as Composer?
                val updateChangedFlags = ComposerUtils.changedFlags(1)
                // The spinner section gets the modifier, a StateModel and a Spinner2UiModel from
                // the first three slots, and title and subtitle from fourth and fifth.
                val title = fourth as String?
                val subtitle = fifth as String?
                SpinnerViewUtils.SpinnerSection(
                    first as Modifier2?,
                    second as StateModel?,
                    third as Spinner2UiModel?,
                    title,
                    subtitle,
                    composer,
                    updateChangedFlags
                )
            }

            1 -> {
                val composer = value as Composer?
                val updateChangedFlags = ComposerUtils.changedFlags(1)
                val onShown = fourth as Function0<*>?
                val onCardClick = fifth as Function0<*>?
                ComposeCalls.compose(composer!!) { CardScreen(
                    first as CellMessageUiModel,
                    second as ModifierCompanion,
                    third as () -> Unit,
                    onShown as () -> Unit,
                    onCardClick as () -> Unit
                ) }
            }

            2 -> {
                val composer = value as Composer?
                val updateChangedFlags = ComposerUtils.changedFlags(1)
                // GroupsContent takes two StateFlow holders from first and second, and three
                // one-argument callbacks from third, fourth and fifth.
                val onSuccess = fourth as Function1<*, *>?
                val imageLoader = fifth as Function1<*, *>?
                ComposeCalls.compose(composer!!) { GroupsContent(
                    first as ImageStateHolder<Nothing>,
                    second as ImageStateHolder<Nothing>,
                    third as (Any?) -> Unit,
                    onSuccess as (Any?) -> Unit,
                    imageLoader as (Any?) -> Unit
                ) }
            }

            3 -> {
                val composer = value as Composer?
                val updateChangedFlags = ComposerUtils.changedFlags(1)
                // In this branch, second holds the button text and third the click callback. The
                // two strings in fourth and fifth go ahead of them in the call.
                val text = second as String?
                val onClick = third as Function0<*>?
                BorderModifiers.LabeledButton(
                    first as Modifier2?,
                    fourth as String?,
                    fifth as String?,
                    text,
                    onClick,
                    composer,
                    updateChangedFlags
                )
            }

            4 -> {
                val composer = value as Composer?
                val updateChangedFlags = ComposerUtils.changedFlags(1)
                // All casts here are nullable, so null slots are passed through to
                // PlainImageContent unchanged.
                val plainImageUiModel = first as PlainImageUiModel?
                val onShown = fourth as Function0<*>?
                val onCardClick = fifth as Function0<*>?
                ViewUtils.PlainImageContent(
                    plainImageUiModel,
                    second as ModifierCompanion?,
                    third as Function0<*>?,
                    onShown,
                    onCardClick,
                    composer,
                    updateChangedFlags
                )
            }

            5 -> {
                val composer = value as Composer?
                val updateChangedFlags = ComposerUtils.changedFlags(24577)
                // The fourth slot is cast to a Map for the calendar call, and the fifth supplies
                // the state holder.
                val onPhoneSubmitCommit = fourth
                val holder = fifth as MutableStateHolder?
                AppUtilsCompose.CalendarContent(
                    first as UiState?,
                    second as DayList?,
                    third as Function1<*, *>?,
                    onPhoneSubmitCommit as Map<*, *>?,
                    holder,
                    composer,
                    updateChangedFlags
                )
            }

            6 -> {
                // In the click handler, the first parameter is the clicked index and the second is
                // the Cell that was clicked.
                val index = value as Int
                val item = modifier as Cell
                // A null cell value is treated as an empty string, so the text field can always be
                // built.
                var text = item.value
                if (text == null) {
                    text = ""
                }
                val length = text.length
                // Places the cursor at the end of the text. For example, "abc" gives TextRange(3,
                // 3), and an empty value gives a cursor at 0.
                val localizedString = LocalizedString(text, TextRange(length, length))
                // The second field value is always empty, with the cursor at position zero.
                val emptyString = LocalizedString("", TextRange.Zero)
                // The input type comes from ComponentConfig, while the mask and filter come from
                // the base input of MultiInputUiModel.
                val inputType = (first as ComponentConfig).inputType
                val baseInput = (second as MultiInputUiModel).baseInput
                ReaderUtils.showInput(
                    localizedString,
                    emptyString,
                    inputType,
                    baseInput.inputMask,
                    baseInput.inputFilter,
                    third as Function1<*, *>?
                )
                (fourth as MutableStateHolder).value = false
                // After the input is shown, the fourth-slot state holder is set to false. Only
                // then does the trigger run, with the same index and cell; a null trigger is
                // skipped.
                val triggerSearchQuery = fifth as Function2<Any?, Any?, Any?>?
                triggerSearchQuery?.invoke(index, item)
            }

            7 -> {
                val composer = value as Composer?
                val updateChangedFlags = ComposerUtils.changedFlags(1)
                // Unlike the section constructor's parameter order, the call takes title first,
                // then style, modifier, items and config.
                val items = third as List<*>?
                val config = fifth as SectionConfig?
                AppUtilsCompose.SectionContent(
                    fourth as String?,
                    second as SectionStyle?,
                    first as Modifier2?,
                    items,
                    config,
                    composer,
                    updateChangedFlags
                )
            }

            8 -> {
                val composer = value as Composer?
                val updateChangedFlags = ComposerUtils.changedFlags(1)
                // LabeledInput reads second as a value-change callback and third as a click
                // callback, with the two strings from fourth and fifth.
                val onValueChange = second as Function1<*, *>?
                val onClick = third as Function0<*>?
                LabeledInputs.LabeledInput(
                    first as Modifier2?,
                    fourth as String?,
                    fifth as String?,
                    onValueChange,
                    onClick,
                    composer,
                    updateChangedFlags
                )
            }

            else -> {
                // Reached for any classId above 8 or below 0. The receipt screen reads a
                // one-argument toolbar callback from fifth.
                val composer = value as Composer?
                val updateChangedFlags = ComposerUtils.changedFlags(1)
                val onShown = fourth as Function0<*>?
                val onCardClick = fifth as Function1<*, *>?
                ComposeCalls.compose(composer!!) { ReceiptScreen(
                    first as Modifier2?,
                    second as ReceiptDialogUiModel?,
                    third as (() -> Unit)?,
                    onShown as (() -> Unit)?,
                    onCardClick as ((ToolbarItemData) -> Unit)?
                ) }
            }
        }

        return Unit
    }
}
