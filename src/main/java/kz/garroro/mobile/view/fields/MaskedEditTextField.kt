/*
 * A labelled input field that wraps a masked text widget with a floating hint, start and end
 * icons, a loading indicator, an error line and a description line. Construction inflates the
 * layout, picks the child views by position, wires the hint tap and the focus listener, then
 * applies the XML attributes. Value, mask, input type and focus queries are passed through to the
 * inner masked widget. Whenever the field gains a value or focus, handleTextFocus animates the
 * hint up and smaller; when it loses focus while empty, handleTextFocus moves the hint back down.
 */
package kz.garroro.mobile.view.fields

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import kotlin.ReplaceWith
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.view.FocusChangedEvent
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.widgets.IconView
import kz.garroro.mobile.view.widgets.MaskedEditText
import kz.garroro.mobile.view.widgets.MaskedString
import kz.garroro.mobile.view.widgets.bindIconUrl

open class MaskedEditTextField @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, initialMask: String? = null
) : LinearLayout(context, attrs, defStyleAttr), EditableField<MaskedEditTextField, String>, FocusableField<MaskedEditTextField> {

  /**
   * Subclasses override this to supply another layout; it is read during construction, so an
   * override must not depend on the subclass's own state.
   */
  protected open val rootLayout = R.layout.widget_masked_edit_text

  val root: LinearLayout = inflate(context, rootLayout, this) as LinearLayout
  private var focusChangedCallback: ((FocusChangedEvent<MaskedEditTextField>) -> Unit)? = null

  private lateinit var textinputlayoutForm: ConstraintLayout
  private lateinit var errorText: TextView
  private lateinit var descriptionText: TextView
  private lateinit var startImage: IconView
  private lateinit var textHint: TextView
  val hintView: TextView get() = textHint
  private lateinit var textField: MaskedEditText
  private lateinit var endImageLayout: LinearLayout
  private lateinit var endImage: IconView
  private lateinit var endImageText: TextView
  private lateinit var endProgressbar: View

  var dividerHandler: ((Boolean) -> Unit)? = null
  /**
   * Stays false while readAttributes runs and becomes true only at the end of init; while false,
   * setError changes the border but shows no message.
   */
  var showErrorDescription = false
  
  /**
   * The child indexes below must match the view order in the layout, or the casts throw.
   */
  init {
    root.orientation = VERTICAL
    textinputlayoutForm = root.getChildAt(0) as ConstraintLayout
    errorText = root.getChildAt(1) as TextView
    descriptionText = root.getChildAt(2) as TextView
    startImage = textinputlayoutForm.getChildAt(0) as IconView
    textHint = textinputlayoutForm.getChildAt(1) as TextView
    textField = textinputlayoutForm.getChildAt(2) as MaskedEditText
    endImageLayout = textinputlayoutForm.getChildAt(3) as LinearLayout
    endImage = endImageLayout.getChildAt(0) as IconView
    endImageText = endImageLayout.getChildAt(1) as TextView
    endProgressbar = textinputlayoutForm.getChildAt(4)

    if (initialMask != null) {
      textField.mask = initialMask
    }
    // Tapping the hint floats it and focuses the input, but only on an editable, unfocused field
    // whose text is blank after trimming.
    textHint.setOnClickListener {
      if (!textField.isReadonly && !textField.isFocused) {
        val text = textField.text.toString()
        if (text.trim().isEmpty()) {
          handleTextFocus(true)
        }
      }
    }
    // The external callback runs on every focus change; the hint drops back only on focus loss
    // with empty text, and a null value keeps it raised.
    textField.onFocusChangedCallback { event ->
      focusChangedCallback?.invoke(FocusChangedEvent(this, event.hasFocus))
      if (!event.hasFocus) {
        if (textValue?.isEmpty() == true) {
          handleTextFocus(event.hasFocus)
        }
      }
    }

    readAttributes(context, attrs, defStyleAttr)
    showErrorDescription = true
  }

  /**
   * Attribute indexes follow the declared order of the MaskedEditTextField styleable, so
   * reordering that declaration changes what each call reads.
   */
  private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
    val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.MaskedEditTextField, defStyleAttr, 0)
    try {
      textHint.text = attributes.getString(4)
      // An XML mask replaces any initialMask set earlier in init.
      attributes.getString(7)?.let {
        textField.mask = it
      }
      val isReadonly = attributes.getBoolean(5, false)
      textField.isReadonly = isReadonly
      val isSecure = attributes.getBoolean(6, false)
      textField.setSecure(isSecure)
      val isFocused = attributes.getBoolean(3, false)
      // A focused attribute floats the hint right away and requests the keyboard.
      if (isFocused) {
        handleTextFocus(isFocused)
      }
      // Indexes 8 and 9 both set the start icon; when both are present, the later one wins.
      // Indexes 1 and 2 do the same for the end icon.
      attributes.getString(8)?.let {
        startImage.visibility = View.VISIBLE
        startImage.bindIconUrl(it)
      }
      attributes.getString(9)?.let {
        startImage.visibility = View.VISIBLE
        startImage.bindIconUrl(it)
      }
      attributes.getString(1)?.let {
        endImage.visibility = View.VISIBLE
        endImage.bindIconUrl(it)
      }
      attributes.getString(2)?.let {
        endImage.visibility = View.VISIBLE
        endImage.bindIconUrl(it)
      }
      // The default input type depends on the mask now in effect: numeric for a digits-only mask,
      // text otherwise. An explicit value at index 0 overrides either default.
      val maskedString = MaskedString(mask)
      if (maskedString.isDigitsOnly) {
        inputType = attributes.getInt(0, InputType.TYPE_CLASS_NUMBER)
      } else {
        inputType = attributes.getInt(0, InputType.TYPE_CLASS_TEXT)
      }
    } finally {
      attributes.recycle()
    }
  }

  /**
   * Returns the masked form of the text, while setFieldValue goes through textValue.
   */
  override fun getFieldValue(): String = maskedTextValue

  override fun setFieldValue(value: String?) {
    textValue = value
  }

  override fun onFocusChanged(callback: (FocusChangedEvent<MaskedEditTextField>) -> Unit) {
    focusChangedCallback = callback
  }

  var mask: String
    get() = textField.mask.orEmpty()
    set(value) {
      textField.mask = value
    }

  var textValue: String?
    get() = textField.textValue
    set(value) {
      // Null or blank values are ignored, so this setter cannot clear the field; clearData does
      // that.
      if (value != null && value.trim().isNotEmpty()) {
        textField.textValue = value
        if (!textField.isFocused) {
          // Floats the hint without requesting the keyboard, so a filled field shows its label
          // above the text.
          handleTextFocus(true, showKeyboard = false)
        }
      }
    }

  val maskedTextValue: String
    get() = textField.getMaskedTextValue()

  var hintValue: String?
    get() = textHint.text.toString()
    set(value) {
      textHint.text = value
    }

  var descriptionValue: String?
    get() = descriptionText.text.toString()
    set(value) {
      // A null value hides the description line but leaves its old text in place.
      if (value != null) {
        descriptionText.visibility = View.VISIBLE
        descriptionText.text = value
      } else {
        descriptionText.visibility = View.GONE
      }
    }

  var inputType: Int
    get() = textField.inputType
    set(value) {
      textField.setInputType(value)
    }

  val isDigitsOnly: Boolean
    get() = textField.isDigitsOnly

  val isComplete: Boolean
    get() = textField.isComplete

  /**
   * Each change clears any shown error before the caller's callback runs.
   */
  override fun onValueChanged(callback: (ValueChangedEvent<MaskedEditTextField, String>) -> Unit) {
    textField.onValueChanged { event ->
      clearError()
      callback(ValueChangedEvent(this, event.value))
    }
  }

  override fun isEnabled(): Boolean {
    return textField.isEnabled
  }

  override fun setEnabled(value: Boolean) {
    textField.isEnabled = value
  }

  override fun setFocus() {
    handleTextFocus(true)
  }

  override fun clearError() {
    textinputlayoutForm.setBackgroundResource(R.drawable.common_background_for_textfield)
    errorText.visibility = GONE
    dividerHandler?.invoke(true)
  }

  /**
   * The error border is always applied; the message line and the divider call happen only when
   * showErrorDescription is on and a message is given.
   */
  override fun setError(errorMessage: String?) {
    textinputlayoutForm.setBackgroundResource(R.drawable.error_border)
    if (showErrorDescription && errorMessage != null) {
      errorText.text = errorMessage
      errorText.visibility = VISIBLE
      dividerHandler?.invoke(false)
    }
  }

  @Deprecated(
    "use onFocusChanged instead",
    replaceWith = ReplaceWith("super.getOnFocusChangeListener()", "kz.garroro.mobile.view.fields.FocusableField")
  )
  /**
   * Empty on purpose: platform focus listeners are discarded, and onFocusChanged is the way to
   * observe focus.
   */
  override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
  }

  fun setErrorBackgroundResource(id: Int) {
    textinputlayoutForm.setBackgroundResource(id)
  }

  fun removeFocus() {
    handleTextFocus(false)
  }

  /**
   * Unlike the textValue setter, this accepts blank strings; any non-null value floats the hint
   * without the keyboard.
   */
  fun setValueWithoutFocus(value: String?) {
    textField.textValue = value
    if (value != null) {
      handleTextFocus(true, showKeyboard = false)
    }
  }

  fun setSecure(secure: Boolean) {
    textField.setSecure(secure)
  }

  fun setHintStyle(resId: Int) {
    // Text appearance is set through the Context overload below API 23 and through the
    // single-argument overload from API 23 on.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      textHint.setTextAppearance(context, resId)
    } else {
      textHint.setTextAppearance(resId)
    }
  }

  fun setStartIcon(drawable: Drawable) {
    startImage.visibility = View.VISIBLE
    startImage.setImageDrawable(drawable)
  }

  fun removeStartIcon() {
    startImage.visibility = View.GONE
    startImage.setImageDrawable(null)
  }

  fun setEndIcon(drawable: Drawable) {
    endImage.visibility = View.VISIBLE
    endImage.setImageDrawable(drawable)
  }

  fun removeEndIcon() {
    endImage.visibility = View.GONE
    endImage.setImageDrawable(null)
  }

  fun setEndIconText(text: String) {
    endImageText.visibility = View.VISIBLE
    endImageText.text = text
  }

  fun onStartIconClickAction(callback: (View) -> Unit) {
    startImage.setOnClickListener { callback(it) }
  }

  fun onEndIconClickAction(callback: (View) -> Unit) {
    endImageLayout.setOnClickListener { callback(it) }
  }

  fun onEditorAction(action: () -> Unit) {
    textField.setOnEditorActionListener { _, _, _ ->
      action()
      return@setOnEditorActionListener true
    }
  }

  fun clearData() {
    textField.setText("")
  }

  fun showLoading() {
    endImage.visibility = View.GONE
    endProgressbar.visibility = View.VISIBLE
  }

  /**
   * Makes the end icon visible even if no icon was ever set.
   */
  fun hideLoading() {
    endProgressbar.visibility = View.GONE
    endImage.visibility = View.VISIBLE
  }

  fun setEditMode(mode: EditMode) {
    when (mode) {
      EditMode.EDITABLE -> {
        textField.isReadonly = false
        textinputlayoutForm.setBackgroundResource(R.color.colorForeground)
      }
      // DISABLED and READONLY are handled the same way here: the text is read-only and the
      // background is the disabled colour.
      EditMode.DISABLED -> {
        textField.isReadonly = true
        textinputlayoutForm.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
      }
      EditMode.READONLY -> {
        textField.isReadonly = true
        textinputlayoutForm.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
      }
    }
  }

  // Moves the hint above the input and shrinks it when focused, or back down and enlarges it otherwise
  fun handleTextFocus(focused: Boolean, showKeyboard: Boolean = true) {
    // Floating the hint again on an already focused input is skipped, which stops a repeated
    // animation and a repeated focus request.
    if (focused && textField.isFocused) {
      return
    }
    // Starts a delayed transition before the constraint change, so the hint's move between anchors
    // is animated.
    TransitionManager.beginDelayedTransition(textinputlayoutForm)
    val constraintSet = ConstraintSet()
    constraintSet.clone(textinputlayoutForm)
    val animator = if (focused) {
      // In the raised state the hint's bottom is tied to the input's top; in the resting state it
      // is tied to the start icon's bottom.
      constraintSet.connect(textHint.id, ConstraintSet.BOTTOM, textField.id, ConstraintSet.TOP)
      constraintSet.setVisibility(textField.id, View.VISIBLE)
      constraintSet.applyTo(textinputlayoutForm)
      if (showKeyboard) {
        textField.setFocus()
      } else {
        // When no keyboard is wanted, the cursor is hidden instead of taking focus, so a value set
        // from code shows no caret.
        textField.isCursorVisible = false
      }
      // The hint size animates from 16 to 12 sp when raised and from 12 back to 16 sp when
      // lowered, over 200 ms.
      ValueAnimator.ofFloat(16f, 12f)
    } else {
      textField.visibility = View.INVISIBLE
      constraintSet.connect(textHint.id, ConstraintSet.BOTTOM, startImage.id, ConstraintSet.BOTTOM)
      constraintSet.applyTo(textinputlayoutForm)
      ValueAnimator.ofFloat(12f, 16f)
    }
    animator.apply {
      duration = 200
      addUpdateListener { animation ->
        (animation?.animatedValue as? Float)?.let { textHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
      }
      addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          // When lowering, the input becomes GONE only after the animation ends, so it keeps its
          // space while the hint moves.
          if (!focused) {
            textField.visibility = View.GONE
          }
        }
      })
    }.start()
  }
}
