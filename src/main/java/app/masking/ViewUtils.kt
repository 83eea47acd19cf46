package app.masking

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.core.view.doOnLayout
import androidx.core.widget.TextViewCompat
import view.AccessibilityUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Text, accessibility and view helpers of the design-system views and the newer screens.
 *
 * "Masking" is the spoken form of amounts and card numbers: while a screen reader runs (touch
 * exploration on), texts are given to it in a form it reads out well, so [isMaskingEnabled] and
 * its synonyms tell whether such a reader is on.
 */
object ViewUtils {

    // ---- accessibility state ----

    /** True while a screen reader (an accessibility service exploring by touch) runs. */
    @JvmStatic
    fun isTalkBackEnabled(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager? ?: return false
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }

    @JvmStatic
    fun isMaskingEnabled(context: Context?): Boolean = isTalkBackEnabled(context)

    @JvmStatic
    fun shouldMask(context: Context?): Boolean = isTalkBackEnabled(context)

    /** True while any accessibility service runs. */
    @JvmStatic
    fun isAccessibilityServiceActive(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager? ?: return false
        return manager.isEnabled
    }

    /** Moves the screen reader's focus to [view]. */
    @JvmStatic
    fun requestAccessibilityFocus(view: View) {
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    }

    /** The same move of the screen reader's focus, under the name the domestic transfer's focus actions call. */
    @JvmStatic
    fun applyFocus(view: View) = requestAccessibilityFocus(view)

    /** Announces [view] as focused, as the phone input's posted step does once its result dropdown is laid out. */
    @JvmStatic
    fun sendAccessibilityFocusEvents(view: View) = view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)

    /** The same announcement for the phone input's result field. */
    @JvmStatic
    fun sendItemAccessibilityFocusEvents(view: View) = sendAccessibilityFocusEvents(view)

    // ---- texts and descriptions ----

    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        view.text = text
    }

    @JvmStatic
    fun bindText(view: TextView, text: CharSequence?) = setText(view, text)

    /** The hint [view] shows while it holds no text. */
    @JvmStatic
    fun setHintText(view: TextView, hint: CharSequence?) {
        view.hint = hint
    }

    @JvmStatic
    fun applyText(view: TextView, text: CharSequence?) = setText(view, text)

    /** Shows [text] in [view], and hides the view while the text is empty. */
    @JvmStatic
    fun hideIfEmpty(view: TextView, text: CharSequence?) {
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun setTextStyle(view: TextView, styleRes: Int) = TextViewCompat.setTextAppearance(view, styleRes)

    /** The text a screen reader reads for [view]. */
    @JvmStatic
    fun setDescription(view: View, description: CharSequence?) {
        view.contentDescription = description
    }

    @JvmStatic
    fun setContentDescriptionLocalized(view: View, description: CharSequence?) = setDescription(view, description)

    @JvmStatic
    fun setAccessibilityText(view: View, description: CharSequence?) = setDescription(view, description)

    @JvmStatic
    fun setAccessibilityLabel(view: View, description: CharSequence?) = setDescription(view, description)

    /** Shows [text] and gives a screen reader the same text. */
    @JvmStatic
    fun setAccessibleText(view: TextView, text: CharSequence?) {
        view.text = text
        view.contentDescription = text
    }

    /** Gives a Compose node [text] as its description, in the form a screen reader gets it; no text, no description. */
    @JvmStatic
    fun applyTextSemantics(semantics: SemanticsPropertyReceiver, context: Context?, text: CharSequence?) {
        if (!text.isNullOrBlank()) {
            semantics.contentDescription = prepareText(text)
        }
    }

    /** A text as a screen reader gets it: never null, without leading or trailing blanks. */
    @JvmStatic
    fun prepareText(text: CharSequence?): String = text?.toString()?.trim().orEmpty()

    /** The colour at [index] of a text appearance: a colour state list resource or a plain colour. */
    @JvmStatic
    fun resolveColorStateList(context: Context, attributes: TypedArray, index: Int): ColorStateList? {
        if (attributes.hasValue(index)) {
            val resId = attributes.getResourceId(index, 0)
            if (resId != 0) {
                AppCompatResources.getColorStateList(context, resId)?.let { return it }
            }
        }
        return attributes.getColorStateList(index)
    }

    // ---- sizes, layout, keyboard ----

    @JvmStatic
    fun dpToPx(dp: Number): Int = app.ui.dialog.ViewUtils.dpToPx(dp)

    @JvmStatic
    fun intsEqual(first: Int, second: Int): Boolean = first == second

    /** Runs [action] once [view] has been laid out (at once when it already is). */
    @JvmStatic
    fun runWhenLaidOut(view: View, action: Function0<*>) {
        view.doOnLayout { action.invoke() }
    }

    @JvmStatic
    fun doOnReady(view: View, action: Function0<*>) = runWhenLaidOut(view, action)

    /**
     * Runs the view's accessibility set-up [block] on its queue ([AccessibilityUtils.update]),
     * as the design-system views do with their configureAccessibility.
     */
    @JvmStatic
    fun doOnAccessibilityInit(view: View, block: () -> Any?) = AccessibilityUtils.update(view, block)

    /** Runs [action] with [view] on the view's next pass of the main thread. */
    @JvmStatic
    fun runOnView(view: View, action: Function1<View, *>) {
        view.post { action.invoke(view) }
    }

    @JvmStatic
    fun showKeyboard(view: View) = app.ui.dialog.ViewUtils.showKeyboard(view)

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun saveChildStates(group: ViewGroup): SparseArray<Parcelable> = app.ui.dialog.ViewUtils.saveChildStates(group)

    @JvmStatic
    fun restoreChildStates(group: ViewGroup, states: SparseArray<*>) = app.ui.dialog.ViewUtils.restoreChildStates(group, states)

    // ---- dialogs and results ----

    @JvmStatic
    fun showDialog(dialog: DialogFragment, fragmentManager: FragmentManager) = app.ui.dialog.ViewUtils.show(dialog, fragmentManager)

    @JvmStatic
    fun show(dialog: DialogFragment, fragmentManager: FragmentManager) = app.ui.dialog.ViewUtils.show(dialog, fragmentManager)

    @JvmStatic
    fun setResultListener(fragment: Fragment, key: String, callback: Function1<Nothing, Any?>) =
        app.ui.dialog.ViewUtils.setResultListener(fragment, key, callback)

    /**
     * Runs [action] once the view's pending work is done (the merged focus handler queues the text
     * area's cursor move this way, as the numeric field posts its own): app.ui.dialog.ViewUtils.post.
     */
    @JvmStatic
    fun schedule(view: View, action: Function0<*>) = app.ui.dialog.ViewUtils.post(view, action)

    /**
     * Draws a duration of [hours], [minutes] and [seconds] as one caption-styled "hh:mm:ss" text
     * (the timers' flow rows put it between their captions), in the compiled call form the row
     * contents use: the modifier (none: the plain one), the three values, the composer and the
     * changed flags.
     */
    @JvmStatic
    fun showDuration(modifier: Modifier?, hours: Long, minutes: Long, seconds: Long, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { DurationText(modifier ?: Modifier, hours, minutes, seconds) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}

@Composable
private fun DurationText(modifier: Modifier, hours: Long, minutes: Long, seconds: Long) {
    Text(
        text = "%02d:%02d:%02d".format(hours, minutes, seconds),
        modifier = modifier,
        style = MaterialTheme.typography.bodySmall,
    )
}
