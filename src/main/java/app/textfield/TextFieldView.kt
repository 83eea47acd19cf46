/*
 * Hosts a Compose input field inside a classic Android view and gives it a setter-style API. Each
 * setter writes snapshot-backed state, mostly by copying the whole MultiInputUiModel or
 * KeyboardOptions with one field changed. Content reads all of that state through a and rebuilds
 * the field with UiHelpersCompose.inputField. Text edits flow back the other way: a remembered
 * handler stores the raw text and the completion flag, then calls the value listener. Focus
 * requests are posted to the main loop and run only while the view is attached.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.textfield

import android.content.Context
import android.text.InputType
import androidx.compose.ui.platform.AbstractComposeView as a_2
import app.avatar.AvatarImageUiModel
import app.model.parcel2.ClassifierRef
import app.ui.inputmodel.ParcelBase as Modification
import app.ui.inputmodel.MultiInputUiModel
import avatars.LeadingAvatarContent
import app.avatar.Account2
import ui.compose2.ComposableContent
import androidx.compose.ui.focus.FocusRequester
import kotlin.jvm.functions.Function3 as TriFunction
import app.input.model.BaseInputUiModel
import app.input.model.ParcelableCommand
import app.input.model.ParcelableResult
import app.input.model.ProcessedInput
import app.executors.UiHelpersCompose
import androidx.compose.foundation.text.KeyboardOptions as ComponentConfig
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardActions as GetAlipayOPayResultUseCase
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import runtime.ComposeSentinels
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.getValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.focus.focusRequester
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ui.suggest.model.Cell
import ui.suggest.model.SuggestUiModel

class TextFieldView(context: Context) : a_2(context, null, 0) {
    /**
     * Every property held in mutableStateOf is read during composition in a, so any setter that
     * writes one schedules a recomposition of the input field.
     */
    private var value by mutableStateOf("")
    private var model by mutableStateOf(MultiInputUiModel(BaseInputUiModel()))
    private var leadingIcon by mutableStateOf<TriFunction<*, *, *, Unit>?>(null)
    private var trailingIcon by mutableStateOf<TriFunction<*, *, *, Unit>?>(null)
    private var keyboardOptions by mutableStateOf(ComponentConfig.Default)
    private var keyboardActions by mutableStateOf(GetAlipayOPayResultUseCase.Default)
    private var onValueChangedCallback by mutableStateOf<((String) -> Unit)?>(null)
    private var onFocusChangedCallback by mutableStateOf<((Boolean) -> Unit)?>(null)
    private var onModificationClickCallback by mutableStateOf<(() -> Unit)?>(null)
    private var onSuggestItemClickCallback by mutableStateOf<((Int, Cell) -> Unit)?>(null)
    private var onSuggestEndIconClickCallback by mutableStateOf<((Int, Cell) -> Unit)?>(null)
    /**
     * A plain field, not snapshot state, so writing it never recomposes; the value-change handler
     * and setComplete are the writers.
     */
    internal var complete: Boolean = false

    init {
        isSaveEnabled = true
    }

    val data: MultiInputUiModel get() = model
    val rawTextValue: String get() = value
    /**
     * Reads through the current model, so it reflects the last setState or setData, whichever came
     * later.
     */
    val state: ParcelableResult get() = model.baseInputUiModel.state
    private val focusRequester: FocusRequester = FocusRequester()

    fun setData(value: MultiInputUiModel) { model = value }
    /**
     * A null text is stored as the empty string, so value is never null.
     */
    fun setValueText(text: String?) { value = text.orEmpty() }
    /**
     * A null text stores a null hint. Each of these model setters copies the whole model, so they
     * can be called in any order without undoing each other's fields.
     */
    fun setHelperText(text: CharSequence?) { model = model.copy(hintText = text?.toString()) }
    fun setHelperRightContent(content: ClassifierRef) { model = model.copy(hintRightContent = content) }
    fun setSubheadText(text: CharSequence?) {  model = model.copy(baseInputUiModel = model.baseInputUiModel.copy(subhead = text?.toString())) }
    fun setState(value: ParcelableResult) { model = model.copy(baseInputUiModel = model.baseInputUiModel.copy(state = value)) }
    fun setFilter(filter: ParcelableCommand) { model = model.copy(baseInputUiModel = model.baseInputUiModel.copy(filter = filter)) }
    fun setAllCaps(value: Boolean) {
        // Keeps the keyboard capitalization and the model's isAllCaps flag in step; false resets
        // capitalization to Unspecified rather than to any earlier setting.
        keyboardOptions = keyboardOptions.copy(capitalization = if (value) KeyboardCapitalization.Characters else KeyboardCapitalization.Unspecified)
        model = model.copy(baseInputUiModel = model.baseInputUiModel.copy(isAllCaps = value))
    }
    /**
     * The stored flag is the inverse of the argument.
     * Chosen: the flag is KeyboardOptions' autoCorrectEnabled (its one Boolean in the copy form; the other two fields'
     * ints are KeyboardCapitalization's and KeyboardType's), as the View twins' setSecure turns suggestions off.
     */
    fun setSecure(value: Boolean) { keyboardOptions = keyboardOptions.copy(autoCorrectEnabled = !value) }
    fun setInputType(type: Int) {
        // The argument is matched by exact value; any value not listed exactly, such as 0, gives
        // Text.
        keyboardOptions = keyboardOptions.copy(
            keyboardType = when (type) {
                InputType.TYPE_CLASS_TEXT -> KeyboardType.Text
                InputType.TYPE_CLASS_NUMBER -> KeyboardType.Number
                InputType.TYPE_CLASS_PHONE -> KeyboardType.Phone
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS -> KeyboardType.Email
                InputType.TYPE_TEXT_VARIATION_PASSWORD -> KeyboardType.Password
                else -> KeyboardType.Text
            }
        )
    }
    fun setValueChangedListener(callback: (String) -> Unit) { onValueChangedCallback = callback }
    fun setModificationClickListener(callback: () -> Unit) { onModificationClickCallback = callback }
    fun setSuggestItemClickListener(callback: (Int, Cell) -> Unit) { onSuggestItemClickCallback = callback }
    fun setSuggestEndIconClickListener(callback: (Int, Cell) -> Unit) { onSuggestEndIconClickCallback = callback }
    fun setSuggestData(value: SuggestUiModel?) { model = model.copy(suggestUiModel = value) }
    fun setModification(modification: Modification) { model = model.copy(modification = modification) }
    fun setComplete(value: Boolean) { this.complete = value }
    fun setFocusAndShowKeyboard() {
        // Posting defers the request to a later main-loop pass, giving the composition a chance to
        // attach focusRequester through the modifier built in a; a view detached by then drops the
        // request.
        post {
            if (!isAttachedToWindow) return@post
            focusRequester.requestFocus()
        }
    }
    /**
     * The listener is stored only when the posted step runs; the result is post's, true when the
     * step was queued.
     */
    fun postOnFocusChangedCallback(callback: (Boolean) -> Unit): Boolean = post { onFocusChangedCallback = callback }
    fun clearTrailingIcon() { trailingIcon = null }
    fun clearLeadingIcon() { leadingIcon = null }
    /**
     * Each avatar setter replaces the whole leading slot, so the last call wins, and
     * clearLeadingIcon empties it.
     */
    fun setStartAvatarBadge(model: Account2) {
        leadingIcon = ComposableContent(-1023693990, LeadingAvatarContent(model, 6), true) as TriFunction<*, *, *, Unit>
    }
    fun setStartAvatarImage(model: AvatarImageUiModel) {
        leadingIcon = ComposableContent(-2080926407, LeadingAvatarContent(model, 7), true) as TriFunction<*, *, *, Unit>
    }
    /**
     * A size of 0 leaves the trailing slot as it was, keeping any icon already set.
     */
    fun setTrailingIconButton(size: Int, iconRes: Int?, description: String?, onClick: (() -> Unit)?) { if (size != 0) { trailingIcon = ComposableContent(278251243, IconButtonContent(size, iconRes, description, onClick), true) as TriFunction<*, *, *, Unit> } }

    /** The view's content: [a] run in the composition's composer. */
    @Composable
    override fun Content() = a(currentComposer, 0)

    /**
     * Body of Content: one replace group around the field, with an inner group that remembers the
     * value-change handler.
     */
    fun a(composer: Composer, changed: Int) {
        val c = composer as ComposerImpl
        c.startReplaceGroup(1329735003)
        val modifier = ModifierCompanion.focusRequester(focusRequester)

        c.startReplaceGroup(-654769168)
        val viewChanged = c.changedInstance(this)
        var onValueChange = c.rememberedValue()
        // The handler is built once per view instance. It looks up onValueChangedCallback each
        // time it runs, so a listener set later is still reached without rebuilding it.
        if (viewChanged || onValueChange === ComposeSentinels.EMPTY) {
            val handler: (ProcessedInput) -> Unit = {
                value = it.rawValue
                complete = it.isComplete
                onValueChangedCallback?.invoke(it.rawValue)
            }
            onValueChange = handler
            c.updateRememberedValue(onValueChange)
        }
        c.endReplaceGroup()

        // Slots and callbacks are passed as they stand, so a null slot or listener means none. The
        // suggestion item and end-icon listeners go in as suggestionContent and suggestionFooter.
        UiHelpersCompose.inputField(
            value = value,
            model = model,
            modifier = modifier,
            options = keyboardOptions,
            actions = keyboardActions,
            startSlot = leadingIcon as Function3<*, *, *, *>?,
            endSlot = trailingIcon as Function3<*, *, *, *>?,
            onValueChange = onValueChange as (ProcessedInput) -> Unit,
            onFocusChanged = onFocusChangedCallback,
            onAccessoryClick = onModificationClickCallback,
            suggestionContent = onSuggestItemClickCallback,
            suggestionFooter = onSuggestEndIconClickCallback,
            composer = c,
            changed = 0,
            defaults = 0
        )
        // Closes the outer group opened at the start of a; the start and end calls must stay
        // paired or the composer's group structure breaks.
        c.endReplaceGroup()
    }

    /**
     * Each static method here repeats the body of a lambda in the instance code, so a change to
     * either body must be made to its twin as well.
     */
    companion object {
        /**
         * The step [setFocusAndShowKeyboard] posts, in the static form PostRunnable 14 runs: the
         * focus request, skipped if the view was detached meanwhile.
         */
        @JvmStatic
        fun focusAndShowKeyboard(view: TextFieldView) {
            if (!view.isAttachedToWindow) return
            view.focusRequester.requestFocus()
        }

        /**
         * The field's value-change step (the handler [a] remembers) in the static form
         * DispatchFunction 24 calls: it stores the raw text and completion, then tells the value
         * listener.
         */
        @JvmStatic
        fun handleValueChange(view: TextFieldView, input: ProcessedInput) {
            view.value = input.rawValue
            view.complete = input.isComplete
            view.onValueChangedCallback?.invoke(input.rawValue)
        }
    }
}
