/*
 * Extension helpers for activities, contexts, views and fragment managers. They measure usable
 * screen height, find the enclosing BaseActivity, show and hide the soft keyboard, and lock copy
 * options on text fields. They also check how much of a view is visible, fetch resources, run
 * fragment transactions, apply a digit mask and render views to bitmaps.
 */
@file:JvmName("UiUtils")

package kz.garroro.mobile.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.text.InputType
import android.util.DisplayMetrics
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import kz.garroro.mobile.core.BaseActivity

val Activity.usableHeight: Int
    get() {
        // getIdentifier returns 0 when the dimen is missing, and the status bar height then falls
        // back to 0.
        val statusBarHeightDimID = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = when {
            statusBarHeightDimID > 0 -> resources.getDimensionPixelSize(statusBarHeightDimID)
            else -> 0
        }
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Display height minus the status bar, so a 2400 px display with a 63 px bar gives 2337.
        return displayMetrics.heightPixels - statusBarHeight
    }

val Context.baseActivity: BaseActivity?
    get() {
        var context: Context = this
        // Unwraps the ContextWrapper chain through baseContext until it reaches a BaseActivity. A
        // context that is neither a BaseActivity nor a wrapper ends the search with null.
        while (context !is BaseActivity) {
            if (context is ContextWrapper) context = context.baseContext
            else return null
        }
        return context
    }

fun View.hideKeyboard(): Boolean {
    val inputMethodManager = context.inputManager
    // Returns the input method manager's result for the request to hide the window's keyboard.
    return inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    // Focus is requested first, so the input method has a focused view to attach the keyboard to.
    this.requestFocus()
    val inputMethodManager = context.inputManager
    inputMethodManager.showSoftInput(this, 0)

}

fun TextView.setSecure() {
    // ORs the flags into the existing input type, turning off suggestions and keeping whatever
    // input class was already set.
    inputType = inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

    customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Copy and cut are removed each time the menu is prepared, and share is also removed
            // on API 23 and later.
            menu?.removeItem(android.R.id.copy);
            menu?.removeItem(android.R.id.cut);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                menu?.removeItem(android.R.id.shareText);
            // Returning true keeps the action mode showing the remaining items, such as paste or
            // select all.
            return true;
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            // Returning false leaves handling of the remaining items to the system.
            return false;
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return true;
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
        }
    }
}

/**
 * Checks whether the view is on the screen and is visible according to its height.
 * @param requiredPercentage equals to the height percentage that should be visible on the screen.
 */
fun View.isViewVisibleByHeight(requiredPercentage: Int = 100): Boolean {
    val rect = Rect().also { getLocalVisibleRect(it) } // Object that will be populated with the coordinates of the view's visible rectangle relative to itself.
    val top = rect.top // Visible top coordinate
    val bottom = rect.bottom // Visible bottom coordinate

    val viewHeight = height
    // Hidden height is the full height minus the visible span. With height 200 and a visible rect
    // from 50 to 200, 50 px are hidden, giving 75 percent.
    val invisiblePartSize = viewHeight + top - bottom
    // A rect edge beyond the view's height counts the view as not visible, giving 0 percent.
    val visiblePartPercentage = if (top <= viewHeight && bottom <= viewHeight) {
        (100f - invisiblePartSize.toFloat() / viewHeight * 100f).toInt()
    } else {
        0
    }


    return visiblePartPercentage >= requiredPercentage
}

val Context.inputManager: InputMethodManager
    get() {
        return getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

fun Context.string(@StringRes id: Int) = getString(id)

fun Context.stringArray(@ArrayRes id: Int) = resources.getStringArray(id)

fun Context.integer(@IntegerRes id: Int) = resources.getInteger(id)

/**
 * Throws IllegalStateException when ContextCompat returns no drawable for the id.
 */
fun Context.drawable(@DrawableRes id: Int) = checkNotNull(ContextCompat.getDrawable(this, id)) { "Context is null" }

fun Context.color(@ColorRes id: Int) = ContextCompat.getColor(this, id)

/**
 * Runs the block on a new transaction and returns the block's result.
 */
inline fun <R> FragmentManager.execute(block: FragmentTransaction.() -> R): R{
    val transaction = this.beginTransaction()
    try {
        return block.invoke(transaction)
    } finally {
        // The commit sits in finally, so it runs even when the block throws or returns early. It
        // commits immediately and allows state loss.
        transaction.commitNowAllowingStateLoss()
    }
}

@Deprecated("")
fun maskString(value: String, mask: String): String {
    val maskSize = mask.length
    val maskCharArray: CharArray = mask.toCharArray()
    val valueCharArray: CharArray = value.toCharArray()
    val position = IntArray(maskSize)

    var j = 0
    // Records the index of each digit placeholder in the mask, in order.
    for (i in 0..maskSize - 1) {
        if (mask[i] == NUMBER_MASK) {
            position[j] = i
            j++
        }
    }

    val digitCount = j
    j = 0
    // The value must have exactly one character per placeholder, and any other length returns the
    // text "incorrect value". For example, mask "99-99" with value "1234" gives "12-34".
    if (value.length == digitCount) {
        for (i in 0 until digitCount) {
            maskCharArray[position[i]] = valueCharArray[j]
            j++
        }
    } else {
        return "incorrect value"
    }
    return String(maskCharArray)
}

/** Conversion from View to Bitmap */
fun View.viewToBitmap(): Bitmap {
    // Uses the current width and height, so the view must already be laid out with a nonzero size,
    // because createBitmap rejects zero dimensions.
    val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    this.draw(canvas)
    return bitmap
}

/** Conversion from View (particularly, invisible) to Bitmap */
fun View.invisibleViewToBitmap(): Bitmap {
    isDrawingCacheEnabled = true
    // An UNSPECIFIED spec lets the view measure to its own wanted size, which then sizes the
    // bitmap.
    val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(measureSpec, measureSpec)
    val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Lays the view out at its current bounds before drawing it onto the measured-size canvas.
    layout(left, top, right, bottom)
    draw(canvas)
    return bitmap
}

/**
 * Marks the mask positions that take value characters.
 */
private const val NUMBER_MASK = '9'
