package app.ui.dialog

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.util.Calendar

/**
 * View, dialog and fragment-result helpers of the newer screens.
 *
 * Sizes in dp are converted with the system display density, so they need no context.
 *
 * Alerts are shown on a fragment manager under the back-stack name [ALERT_TAG], so that
 * [dismissAlert] pops them; an alert reports the button pressed as a fragment result on the
 * manager it was shown on (a screen's child fragment manager), so the listeners below register on
 * the screen's child fragment manager, and results sent by a screen go to its parent's.
 */
object ViewUtils {

    /** The back-stack name under which alerts are shown, and popped. */
    const val ALERT_TAG = "alert_tag"

    /** The bundle key under which an alert puts the button pressed. */
    const val ALERT_RESULT_KEY = "alert_result"

    // ---- sizes ----

    @JvmStatic
    fun dpToPx(dp: Number): Int = (dp.toFloat() * Resources.getSystem().displayMetrics.density).toInt()

    @JvmStatic
    fun dp(dp: Number): Int = dpToPx(dp)

    @JvmStatic
    fun intDpToPx(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun numberDpToPx(dp: Number): Int = dpToPx(dp)

    @JvmStatic
    fun toPx(dp: Int): Int = dpToPx(dp)

    /** A size in dp as pixels, unrounded (a blur radius, a stroke). */
    @JvmStatic
    fun toPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    // ---- resources and text ----

    @JvmStatic
    fun getString(context: Context, resId: Int): String = context.getString(resId)

    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)

    @JvmStatic
    fun drawable(context: Context, resId: Int): Drawable? = getDrawable(context, resId)

    @JvmStatic
    fun getDrawableCompat(context: Context, resId: Int): Drawable? = getDrawable(context, resId)

    @JvmStatic
    fun setTextAppearance(view: TextView, styleRes: Int) = TextViewCompat.setTextAppearance(view, styleRes)

    @JvmStatic
    fun applyTextAppearance(view: TextView, styleRes: Int) = setTextAppearance(view, styleRes)

    @JvmStatic
    fun applyTextStyle(view: TextView, styleRes: Int) = setTextAppearance(view, styleRes)

    /** Gives a view made in code its id and layout size (MATCH_PARENT -1, WRAP_CONTENT -2, or px). */
    @JvmStatic
    fun applyIdAndSize(view: View, id: Int, width: Int, height: Int) {
        view.id = id
        view.layoutParams = view.layoutParams?.apply {
            this.width = width
            this.height = height
        } ?: ViewGroup.LayoutParams(width, height)
    }

    /** A read-only field shows its text but takes no focus or input. */
    @JvmStatic
    fun setReadOnly(view: View, readOnly: Boolean) {
        view.isEnabled = !readOnly
        view.isFocusable = !readOnly
        view.isFocusableInTouchMode = !readOnly
    }

    @JvmStatic
    fun setDisabled(view: View, disabled: Boolean) {
        view.isEnabled = !disabled
    }

    /** A timestamp in seconds as a calendar; null gives the current time. */
    @JvmStatic
    fun toCalendar(timestamp: Int?): Calendar = Calendar.getInstance().apply {
        if (timestamp != null) timeInMillis = timestamp * 1000L
    }

    // ---- keyboard ----

    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Hides the keyboard shown for the focused view of the fragment's window, if any. */
    @JvmStatic
    fun hideKeyboard(fragment: Fragment) {
        val activity = fragment.activity ?: return
        val focused = activity.currentFocus ?: fragment.view ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(focused.windowToken, 0)
    }

    @JvmStatic
    fun dismissKeyboard(fragment: Fragment) = hideKeyboard(fragment)

    // ---- saved view states of a compound view's children ----

    /** The children's own states, kept apart from the ids of the screen that holds the view. */
    @JvmStatic
    fun saveChildStates(group: ViewGroup): SparseArray<Parcelable> {
        val states = SparseArray<Parcelable>()
        for (i in 0 until group.childCount) {
            group.getChildAt(i).saveHierarchyState(states)
        }
        return states
    }

    @JvmStatic
    fun restoreChildStates(group: ViewGroup, states: SparseArray<*>) {
        @Suppress("UNCHECKED_CAST")
        val parcelables = states as SparseArray<Parcelable>
        for (i in 0 until group.childCount) {
            group.getChildAt(i).restoreHierarchyState(parcelables)
        }
    }

    @JvmStatic
    fun saveChildViewStates(group: ViewGroup): SparseArray<Parcelable> = saveChildStates(group)

    @JvmStatic
    fun restoreChildViewStates(group: ViewGroup, states: SparseArray<*>) = restoreChildStates(group, states)

    @JvmStatic
    fun saveViewStates(group: ViewGroup): SparseArray<Parcelable> = saveChildStates(group)

    @JvmStatic
    fun restoreViewStates(group: ViewGroup, states: SparseArray<*>) = restoreChildStates(group, states)

    @JvmStatic
    fun saveChildState(group: ViewGroup): SparseArray<Parcelable> = saveChildStates(group)

    @JvmStatic
    fun restoreChildState(group: ViewGroup, states: SparseArray<*>) = restoreChildStates(group, states)

    // ---- dialogs ----

    /**
     * Shows [dialog] on [fragmentManager] under [ALERT_TAG]. Nothing is shown once the manager has
     * saved its state: the screen is going away.
     */
    @JvmStatic
    fun show(dialog: DialogFragment, fragmentManager: FragmentManager) {
        if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) return
        fragmentManager.beginTransaction()
            .add(dialog, ALERT_TAG)
            .addToBackStack(ALERT_TAG)
            .commit()
    }

    @JvmStatic
    fun showDialog(dialog: DialogFragment, fragmentManager: FragmentManager) = show(dialog, fragmentManager)

    @JvmStatic
    fun showAlert(dialog: DialogFragment, fragmentManager: FragmentManager) = show(dialog, fragmentManager)

    /** Pops the alert shown on [fragmentManager], with everything shown above it. */
    @JvmStatic
    fun dismissAlert(fragmentManager: FragmentManager) {
        if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) return
        fragmentManager.popBackStack(ALERT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /** Pops the alert the screen [fragment] shows. */
    @JvmStatic
    fun dismissAlert(fragment: Fragment) {
        if (fragment.isAdded) dismissAlert(fragment.childFragmentManager)
    }

    /** The fragments [fragmentManager] holds, in the order they were added. */
    @JvmStatic
    fun getFragments(fragmentManager: FragmentManager): List<Fragment> = fragmentManager.fragments

    /** Dismisses every dialog shown on [fragmentManager]. */
    @JvmStatic
    fun dismissDialogs(fragmentManager: FragmentManager) {
        fragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
    }

    /**
     * Closes [fragment]: a dialog or sheet is dismissed, a screen is popped from the fragment
     * manager that holds it. A fragment no longer added is left alone.
     */
    @JvmStatic
    fun dismiss(fragment: Fragment) {
        if (!fragment.isAdded) return
        if (fragment is DialogFragment) {
            fragment.dismissAllowingStateLoss()
        } else {
            val manager = fragment.parentFragmentManager
            if (!manager.isStateSaved) manager.popBackStack()
        }
    }

    @JvmStatic
    fun dismissDialog(fragment: Fragment) = dismiss(fragment)

    @JvmStatic
    fun closeDialog(fragment: Fragment) = dismiss(fragment)

    @JvmStatic
    fun closeFragment(fragment: Fragment) = dismiss(fragment)

    @JvmStatic
    fun close(fragment: Fragment) = dismiss(fragment)

    /** Leaves the screen [fragment]: the same close as [dismiss]. */
    @JvmStatic
    fun goBack(fragment: Fragment) = dismiss(fragment)

    // ---- fragment results sent ----

    /** Sends [bundle] as the result [key] of [fragment] to the manager that holds it. */
    @JvmStatic
    fun setFragmentResult(bundle: Bundle, fragment: Fragment, key: String) {
        fragment.parentFragmentManager.setFragmentResult(key, bundle)
    }

    @JvmStatic
    fun sendFragmentResult(bundle: Bundle, fragment: Fragment, key: String) = setFragmentResult(bundle, fragment, key)

    @JvmStatic
    fun storeResult(bundle: Bundle, fragment: Fragment, key: String) = setFragmentResult(bundle, fragment, key)

    @JvmStatic
    fun setResult(bundle: Bundle, fragment: Fragment, key: String) = setFragmentResult(bundle, fragment, key)

    /** As [setFragmentResult]; a screen without arguments sends an empty bundle. */
    @JvmStatic
    fun sendResult(bundle: Bundle?, fragment: Fragment, resultKey: String) =
        setFragmentResult(bundle ?: Bundle(), fragment, resultKey)

    // ---- fragment results received ----

    /**
     * The value a result bundle carries: an alert's button under [ALERT_RESULT_KEY], otherwise the
     * one value of a single-entry bundle, otherwise the bundle itself.
     */
    @JvmStatic
    fun resultValue(bundle: Bundle): Any? {
        if (bundle.containsKey(ALERT_RESULT_KEY)) {
            @Suppress("DEPRECATION")
            return bundle.get(ALERT_RESULT_KEY)
        }
        @Suppress("DEPRECATION")
        return if (bundle.size() == 1) bundle.get(bundle.keySet().first()) else bundle
    }

    /**
     * Calls [callback] with the value of each result [key] sent on [fragmentManager] while [owner]
     * is started.
     */
    @JvmStatic
    fun setResultListener(fragmentManager: FragmentManager, key: String, owner: LifecycleOwner, callback: Function1<Nothing, Any?>) {
        @Suppress("UNCHECKED_CAST")
        val call = callback as (Any?) -> Any?
        fragmentManager.setFragmentResultListener(key, owner) { _, bundle -> call(resultValue(bundle)) }
    }

    /** Calls [callback] with the value of each result [key] of the dialogs [fragment] shows. */
    @JvmStatic
    fun setResultListener(fragment: Fragment, key: String, callback: Function1<Nothing, Any?>) =
        setResultListener(fragment.childFragmentManager, key, fragment, callback)

    @JvmStatic
    fun setAlertResultListener(fragment: Fragment, key: String, callback: Function1<Nothing, Any?>) =
        setResultListener(fragment, key, callback)

    @JvmStatic
    fun registerForResultAlert(fragment: Fragment, requestKey: String, callback: Function1<Nothing, Any?>) =
        setResultListener(fragment, requestKey, callback)

    @JvmStatic
    fun registerListener(fragment: Fragment, key: String, callback: Function1<Nothing, Any?>) =
        setResultListener(fragment, key, callback)

    @JvmStatic
    fun listenForChildResult(fragment: Fragment, key: String, callback: Function1<Nothing, Any?>) =
        setResultListener(fragment, key, callback)

    @JvmStatic
    fun listenForResult(fragment: Fragment, key: String, callback: Function1<Nothing, Any?>) =
        setResultListener(fragment, key, callback)

    /** Results [key] sent on the activity's own fragment manager (dialogs shown over every screen). */
    @JvmStatic
    fun listenForResult(activity: FragmentActivity, key: String, callback: Function1<Nothing, Any?>) =
        setResultListener(activity.supportFragmentManager, key, activity, callback)

    @JvmStatic
    fun setFragmentResultListener(fragment: Fragment, key: String, callback: Function1<Nothing, Any?>) =
        setResultListener(fragment, key, callback)

    /** As the other overload, for a listener that reads the request key and the whole bundle. */
    @JvmStatic
    fun setFragmentResultListener(fragment: Fragment, key: String, listener: Function2<String, Bundle, Any?>) {
        fragment.childFragmentManager.setFragmentResultListener(key, fragment) { requestKey, bundle ->
            listener(requestKey, bundle)
        }
    }

    // ---- visibility, posting, accessibility, images ----

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Runs [action] when the view is clicked. */
    @JvmStatic
    fun setOnClick(view: View, action: Function0<*>) {
        view.setOnClickListener { action.invoke() }
    }

    /** Runs [action] when the view is long-clicked; the long click counts as handled. */
    @JvmStatic
    fun setOnLongClick(view: View, action: Function0<*>) {
        view.setOnLongClickListener {
            action.invoke()
            true
        }
    }

    /** Makes the ad widget visible before its data is set (the name the QR scanner uses for [show]). */
    @JvmStatic
    fun markAdVisible(view: View) = show(view)

    /** Runs [action] on the view's next pass of the main thread, once the view is attached. */
    @JvmStatic
    fun post(view: View, action: Function0<*>) {
        view.post { action.invoke() }
    }

    /** As [post], for the actions that a view queues after a change of its state. */
    @JvmStatic
    fun runWithView(view: View, action: Function0<*>) = post(view, action)

    /** True while any accessibility service runs. */
    @JvmStatic
    fun isAccessibilityEnabled(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager? ?: return false
        return manager.isEnabled
    }

    /** The text a screen reader reads for [view]. */
    @JvmStatic
    fun applyContentDescription(view: View, description: CharSequence?) {
        view.contentDescription = description
    }

    @JvmStatic
    fun updateContentDescription(view: View, description: CharSequence?) = applyContentDescription(view, description)

    @JvmStatic
    fun setTextRes(view: TextView, textRes: Int) = view.setText(textRes)

    @JvmStatic
    fun saveHierarchyState(group: ViewGroup): SparseArray<Parcelable> = saveChildStates(group)

    @JvmStatic
    fun restoreHierarchyState(group: ViewGroup, states: SparseArray<*>) = restoreChildStates(group, states)

    /**
     * Loads [image] (a url, resource id, drawable or bitmap, as Glide takes it) into [view] with
     * corners rounded by [cornerRadiusDp]; [placeholderRes] shows while it loads and when it fails.
     */
    @JvmStatic
    fun loadImage(view: ImageView, image: Any?, placeholderRes: Int?, cornerRadiusDp: Int) {
        var request = Glide.with(view).load(image).transform(RoundedCorners(dpToPx(cornerRadiusDp).coerceAtLeast(1)))
        if (placeholderRes != null) {
            request = request.placeholder(placeholderRes).error(placeholderRes)
        }
        request.into(view)
    }

    @JvmStatic
    fun loadIconWithPlaceholder(view: ImageView, url: String?, placeholderRes: Int, cornerRadiusDp: Int) =
        loadImage(view, url, placeholderRes, cornerRadiusDp)

    /**
     * [color] with its alpha multiplied by [alpha] (kept as is when alpha is NaN or at least 1), as
     * its packed value: the colour a solid brush gives a text paint (text.styling.StyledTextPaint).
     */
    @JvmStatic
    fun withAlpha(color: androidx.compose.ui.graphics.Color, alpha: Float): Long =
        (if (alpha.isNaN() || alpha >= 1f) color else color.copy(alpha = color.alpha * alpha)).value.toLong()
}
