package fk

import android.content.Context
import android.os.Environment
import android.os.Parcelable
import android.text.Spanned
import android.util.SparseArray
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.bumptech.glide.load.model.GlideUrl
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.utils.loadImage
import java.io.File
import java.util.Calendar

/**
 * The app's shared helpers as one holder (the renaming merged them into one class, which callers
 * import as fk/app/core/appcore/util/format/resultlisteners/locator/common/apphost/apphelpers
 * .AppHolder): remote image models and loading, HTML text, alert dialogs and their fragment
 * results, calendar dates, view hierarchy state and the captured images' folder.
 */
object AppHolder {

    /**
     * The Glide model of an absolute image URL (callers pass only URIs with a scheme; other
     * values name a bundled drawable and are resolved by the caller).
     */
    @JvmStatic
    fun imageModel(url: String): Any = GlideUrl(url)

    @JvmStatic
    fun toImageSource(url: String): Any = imageModel(url)

    @JvmStatic
    fun resolveImageUrl(url: String): Any = imageModel(url)

    /** Loads the image at [url] into [view]; a null url clears it (Glide's null model). */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        view.context.loadImage(url, view)
    }

    @JvmStatic
    fun loadIcon(view: ImageView, url: String?) = loadImage(view, url)

    @JvmStatic
    fun setImage(view: ImageView, url: String?) = loadImage(view, url)

    /** HTML text from the server as a Spanned (legacy mode: each block separated by two lines). */
    @JvmStatic
    fun htmlToSpanned(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun applyTextAppearance(view: TextView, styleRes: Int) {
        TextViewCompat.setTextAppearance(view, styleRes)
    }

    /** The calendar at the start of that day (month is Calendar's zero-based month). */
    @JvmStatic
    fun calendarOf(day: Int, month: Int, year: Int): Calendar = Calendar.getInstance().apply {
        clear()
        set(year, month, day)
    }

    /** Where a captured photo's file is created: the app's own pictures folder, null if unmounted. */
    @JvmStatic
    fun getImageDirectory(context: Context): File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

    /** The saved states of [view]'s children, by view id, so they can be restored apart from it. */
    @JvmStatic
    fun saveHierarchyState(view: ViewGroup): SparseArray<Parcelable> {
        val states = SparseArray<Parcelable>()
        for (i in 0 until view.childCount) {
            view.getChildAt(i).saveHierarchyState(states)
        }
        return states
    }

    @JvmStatic
    fun restoreHierarchyState(view: ViewGroup, states: SparseArray<Parcelable>) {
        for (i in 0 until view.childCount) {
            view.getChildAt(i).restoreHierarchyState(states)
        }
    }

    /**
     * Shows a built alert in [fragmentManager]. The tag is the alert's request key (the
     * "custom_request_key" argument the alert builders store), the key its result listener uses.
     */
    @JvmStatic
    fun showDialog(dialog: DialogFragment, fragmentManager: FragmentManager) {
        dialog.show(fragmentManager, dialog.arguments?.getString("custom_request_key"))
    }

    @JvmStatic
    fun show(dialog: DialogFragment, fragmentManager: FragmentManager) = showDialog(dialog, fragmentManager)

    @JvmStatic
    fun showAlertFragment(dialog: DialogFragment, fragmentManager: FragmentManager) =
        showDialog(dialog, fragmentManager)

    /**
     * Listens, while [fragment] is started, for the result a dialog it shows in its child fragment
     * manager sends under [requestKey].
     */
    @JvmStatic
    fun setResultListener(fragment: Fragment, requestKey: String, listener: FragmentResultListener) {
        fragment.childFragmentManager.setFragmentResultListener(requestKey, fragment, listener)
    }

    @JvmStatic
    fun setResultListener(fragment: Fragment, requestKey: String, listener: (String, android.os.Bundle) -> Unit) =
        setResultListener(fragment, requestKey, FragmentResultListener(listener))

    @JvmStatic
    fun registerResultListener(fragment: Fragment, requestKey: String, listener: FragmentResultListener) =
        setResultListener(fragment, requestKey, listener)

    @JvmStatic
    fun registerResultListener(fragment: Fragment, requestKey: String, listener: (String, android.os.Bundle) -> Unit) =
        setResultListener(fragment, requestKey, listener)

    @JvmStatic
    fun listenResult(fragment: Fragment, requestKey: String, listener: FragmentResultListener) =
        setResultListener(fragment, requestKey, listener)

    @JvmStatic
    fun listenResult(fragment: Fragment, requestKey: String, listener: (String, android.os.Bundle) -> Unit) =
        setResultListener(fragment, requestKey, listener)

    @JvmStatic
    fun listenForResult(fragment: Fragment, requestKey: String, listener: FragmentResultListener) =
        setResultListener(fragment, requestKey, listener)

    @JvmStatic
    fun listenForResult(fragment: Fragment, requestKey: String, listener: (String, android.os.Bundle) -> Unit) =
        setResultListener(fragment, requestKey, listener)

    /** The holder itself: the alert code reads the app's context from it (AppHolder.get().context). */
    @JvmStatic
    fun get(): AppHolder = this

    /** The process-wide application context that GarroroKzApp keeps (the app itself). */
    val context: Context
        get() = GarroroKzApp.context
}
