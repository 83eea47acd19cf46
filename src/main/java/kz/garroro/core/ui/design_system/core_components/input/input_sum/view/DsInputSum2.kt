/*
 * Wraps a Compose amount input in a classic Android view, so layouts built from views can host it.
 * Every input is held in its own Compose state object. Setters write to that state, and Content
 * recomposes and passes the current value, model, keyboard settings and callbacks to
 * ContextUtils.InputSum2. Model changes never edit the model in place: each setter builds a new
 * one with copy and assigns it. Edits from the composable go through onValueChanged, which stores
 * the value before it calls the listener.
 */
package kz.garroro.core.ui.design_system.core_components.input.input_sum.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.input.KeyboardType
import app.input.model.DefaultState
import app.input.model.NumericFilter
import app.input.model.ParcelableResult
import inputsum.InputSum2Model
import inputsum.Spec
import inputsumui.ContextUtils
import java.math.BigDecimal

public class DsInputSum2 @JvmOverloads public constructor(context: Context, attrs: AttributeSet? = null) : AbstractComposeView(context, attrs) {

    /**
     * Starts at zero. Content unwraps this with !!, so it must hold a value whenever the view
     * composes.
     */
    private val valueState = mutableStateOf<BigDecimal?>(BigDecimal.ZERO)
    /**
     * The default model stays until data, filter, state or one of the setters replaces it.
     */
    private val modelState = mutableStateOf(
        InputSum2Model(NumericFilter("", ',', ' ', 9, 2), DefaultState, null, null, null)
    )
    private val keyboardOptionsState = mutableStateOf(KeyboardOptions(keyboardType = KeyboardType.Number))
    private val keyboardActionsState = mutableStateOf(KeyboardActions.Default)
    /**
     * Callbacks live in Compose state too, so a listener set after the first composition reaches
     * the composable on the next recomposition.
     */
    private val onValueChangedState = mutableStateOf(null as ((BigDecimal) -> Unit)?)
    private val onFocusChangedState = mutableStateOf(null as ((Boolean) -> Unit)?)
    private val onLinkClickedState = mutableStateOf(null as (() -> Unit)?)

    private var value: BigDecimal?
        get() = valueState.value
        set(value) { valueState.value = value }

    private var model: InputSum2Model
        get() = modelState.value
        set(value) { modelState.value = value }

    private var keyboardOptions: KeyboardOptions
        get() = keyboardOptionsState.value
        set(value) { keyboardOptionsState.value = value }

    private var keyboardActions: KeyboardActions
        get() = keyboardActionsState.value
        set(value) { keyboardActionsState.value = value }

    private var onValueChangedCallback: ((BigDecimal) -> Unit)?
        get() = onValueChangedState.value
        set(value) { onValueChangedState.value = value }

    /**
     * Runs for each edit from the composable and for the companion's onAmountChanged. It stores
     * the value first, so a listener that reads numericValue sees the new amount.
     */
    private fun onValueChanged(newValue: BigDecimal) {
        value = newValue
        onValueChangedCallback?.invoke(newValue)
    }

    public var filter: NumericFilter
        get() = model.filter
        set(value) {
            // Writing through model, not the filter object, is what makes Content recompose.
            model = model.copy(filter = value)
        }

    public var data: InputSum2Model
        get() = model
        set(value) {
            model = value
        }

    public var state: ParcelableResult
        get() = model.state
        set(value) {
            model = model.copy(state = value)
        }

    public var numericValue: BigDecimal?
        get() = value
        set(newValue) {
            value = newValue
        }

    public fun setCaptionLink(inputSum2CaptionLink: Spec?) {
        model = model.copy(captionLink = inputSum2CaptionLink)
    }

    public fun setHelperText(text: String?) {
        model = model.copy(helperText = text)
    }

    public fun setLinkClickedListener(callback: () -> Unit) {
        onLinkClickedCallback = callback
    }

    private var onLinkClickedCallback: (() -> Unit)?
        get() = onLinkClickedState.value
        set(value) { onLinkClickedState.value = value }

    public fun setMaxFractionDigits(fraction: Int) {
        // The nested copy keeps every other filter field. For example, setMaxFractionDigits(0)
        // changes only the fraction limit.
        model = model.copy(filter = model.filter.copy(maxFractionDigits = fraction))
    }

    public fun setMaxIntegralDigits(integral: Int) {
        model = model.copy(filter = model.filter.copy(maxIntegralDigits = integral))
    }

    public fun setFocusAndShowKeyboard() {
        // Posting defers the request until queued work has run. The attach check skips it if the
        // view was detached in the meantime.
        post {
            if (isAttachedToWindow) focusRequester.requestFocus()
        }
    }

    /**
     * There is one requester for the view's lifetime. It only works once Content has composed and
     * bound it through the modifier.
     */
    private val focusRequester = FocusRequester()

    @Composable
    override fun Content() {
        val focusRequesterModifier = Modifier.focusRequester(focusRequester)

        ContextUtils.InputSum2(
            value = value!!,
            model = model,
            modifier = focusRequesterModifier,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            onValueChanged = { onValueChanged(it) },
            onFocusChanged = onFocusChangedCallback,
            onLinkClicked = onLinkClickedCallback,
        )
    }

    private var onFocusChangedCallback: ((Boolean) -> Unit)?
        get() = onFocusChangedState.value
        set(value) { onFocusChangedState.value = value }

    public fun setSubheadText(text: String?) {
        model = model.copy(subheadText = text)
    }

    public fun setSuffix(text: String?) {
        // A null suffix is stored as an empty string.
        model = model.copy(filter = model.filter.copy(suffix = text ?: ""))
    }

    public fun setValueChangedListener(callback: (BigDecimal) -> Unit) {
        onValueChangedCallback = callback
    }

    public companion object {
        /** The composed field's value-changed callback, for callers that hold the view. */
        @JvmStatic
        public fun onAmountChanged(view: DsInputSum2, amount: BigDecimal): Unit = view.onValueChanged(amount)

        /** The posted step of setFocusAndShowKeyboard: focuses the field while still attached. */
        @JvmStatic
        public fun updateSum(view: DsInputSum2) {
            if (view.isAttachedToWindow) view.focusRequester.requestFocus()
        }
    }
}
