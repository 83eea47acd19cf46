/*
 * Adapts one stored delegate object to many callback interfaces: each constructor stores a single
 * object in delegate, and each member casts delegate to the type it needs before acting. A wrapper
 * built for one role therefore serves only the members that cast to that role's type. Scan-screen
 * callbacks reach a ScanFragment's binding and view model, and date callbacks update a
 * PeriodPickerFragment's calendars and labels. Cache methods write to a gateway's storage under a
 * fixed key, and transformUrl rewrites deep links through ordered rule sets. File helpers build
 * FileProvider URIs, log failures through a Logger delegate, and then share or preview the file,
 * while a companion method dispatches a launch event when the store is not running.
 */
package password.pdc

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.search.chips.StateListener as BindingStateHost
import com.bumptech.glide.formatDayMonth
import com.bumptech.glide.formatMonthTitle
import app.categories.CategoriesData as CategoriesRequest
import app.categories.SubscriptionsCache as SubscriptionsRequest
import androidx.camera.core.impl.Quirks as QuirkContainer
import categories.CategoriesCacheGateway
import com.google.firebase.messaging.o_2
import androidx.appcompat.app.AppCompatActivity as CompatActivity
import kz.garroro.mobile.R
import framemetrics.FrameMetricsTracker
import app.deferred2.TargetHolder
import java.io.File
import java.io.IOException
import java.io.StringWriter
import java.util.GregorianCalendar
import java.util.Locale
import com.google.firebase.encoders.json.JsonDataEncoderBuilder as JsonEncoderConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.garroro.core_ui.common.IconView
import deeplink.DeepLink as Link
import deeplink.DeepLinks.parse as parseLink
import logging.Logger
import app.logging.logger
import matching.ReaderUtils.findMatch as findMatchingPattern
import app.pdf.PdfPreviewDialog
import ui.rangecalendar.RangeCalendarDialogFragment as PeriodPickerFragment
import ui.rangecalendar.CalendarSelectionListener as PeriodPickerListener
import app.view.ViewCallbacks
import registry.Registry
import scan.ScanFragment
import navigation.ItemSelected
import scanevents.VectorSelected
import scanitems.ScanItem
import scanoverlay.ScanOverlayListener
import scanvector.ScanVector
import source.DelegateSource
import app.search.chips.StateListener as StateObserver
import app.config3.SearchItem as StateChange
import storeevents.LaunchEvent
import storeholder.StoreHolder
import storeparams.LaunchParams
import app.session.states.RunningState
import subscriptions.SubscriptionsCacheGateway
import textformat.TextFormatter
import app.model4.UrlTransformation
import extensions.hide
import extensions.show

open class DelegateWrapper : ViewCallbacks, ScanOverlayListener,
    StateObserver, PeriodPickerListener,
    TextFormatter {

    /**
     * The single object every member casts. It is a val set once in a constructor, so the
     * constructor chosen decides which members can run.
     */
    @JvmField
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * Only the host is stored, and onStateChanged later forwards to it; the flags argument is not
     * read.
     */
    constructor(host: BindingStateHost, flags: Int) {
        delegate = host
    }

    constructor(updateCacheCategoriesGateway: CategoriesCacheGateway) {
        delegate = updateCacheCategoriesGateway
    }

    constructor(updateCacheCategoriesGateway: SubscriptionsCacheGateway) {
        delegate = updateCacheCategoriesGateway
    }

    constructor(urlTransformation: UrlTransformation) {
        delegate = urlTransformation
    }

    /**
     * Stores a TargetHolder built from the source's target, not the source itself.
     */
    constructor(delegate: DelegateSource) {
        this.delegate = TargetHolder(delegate.target)
    }

    constructor(logger: Logger) {
        delegate = logger
    }

    /**
     * Stores only the CaptureSessionOnClosedNotCalledQuirk taken from the container, which may be
     * null when the container holds no such quirk.
     */
    constructor(quirks: QuirkContainer) {
        delegate = quirks.get(CaptureSessionOnClosedNotCalledQuirk::class.java) as CaptureSessionOnClosedNotCalledQuirk?
    }

    /**
     * The type picks the delegate that later members cast to. 27 serves resolveString, and any
     * unlisted type serves stopTracking (types 7 and 11 went with their roles, VideoFrameKeyUpdater and
     * PointerInputChangeProducer). Calling a member whose cast doesn't match the delegate throws
     * ClassCastException.
     */
    constructor(type: Int) {
        delegate = when (type) {
            // Case 4 hands the wrapper under construction to o_2, before the delegate field has
            // been assigned.
            4 -> o_2(this)
            14 -> Registry()
            27 -> Regex("-")
            else -> FrameMetricsTracker(3)
        }
    }

    /**
     * Lowercasing with Locale.ROOT keeps the lookup independent of the device locale, so "PDF" is
     * looked up as "pdf". An extension the MIME table does not know returns null.
     */
    fun getMimeType(extension: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))

    /**
     * Does nothing when the fragment's binding or its icon view is null; hideIcon follows the same
     * checks.
     */
    override fun showIcon() {
        val views = (delegate as ScanFragment).binding
        if (views != null) {
            val iconView = views.icon as IconView?
            if (iconView != null) {
                iconView.show()
            }
        }
    }

    override fun hideIcon() {
        val views = (delegate as ScanFragment).binding
        if (views != null) {
            val iconView = views.icon as IconView?
            if (iconView != null) {
                iconView.hide()
            }
        }
    }

    /**
     * Cancelling first stops a pending hideAnimated, which carries a 500 ms start delay, from
     * sliding the label away after this call. The label is then made visible and slides back to
     * offset 0 with no delay.
     */
    override fun showAnimated() {
        val views = (delegate as ScanFragment).binding
        if (views != null) {
            val textView = views.label as AppCompatTextView?
            if (textView != null) {
                textView.setVisibility(View.VISIBLE)
                textView.animate()?.cancel()
                textView.animate()?.translationY(0f)?.setDuration(200L)?.setStartDelay(0L)
            }
        }
    }

    override fun hideAnimated() {
        val views = (delegate as ScanFragment).binding
        if (views != null) {
            val textView = views.label as AppCompatTextView?
            if (textView != null) {
                textView.animate()?.cancel()
                // Moves the label up by its height plus its top margin, using 0 when the layout
                // params carry no margins. For example, a 48 px label with a 16 px top margin ends
                // at -64. The 500 ms delay keeps it in place briefly first.
                textView.animate().translationY(
                    -(textView.getHeight().toFloat() + ((textView.getLayoutParams() as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0))
                ).setDuration(200L).setStartDelay(500L)
            }
        }
    }

    /**
     * Sets the text only when both the binding and the label exist; otherwise the value is
     * dropped.
     */
    override fun setLabelText(value: String) {
        val views = (delegate as ScanFragment).binding
        if (views != null) {
            val textView = views.label as AppCompatTextView?
            textView?.setText(value)
        }
    }

    /**
     * All three calendars are cleared first so an earlier range never lingers beside a single-day
     * pick. A null calendar leaves them all cleared and the label unchanged.
     */
    override fun onDateSelected(calendar: GregorianCalendar?) {
        val fragment = delegate as PeriodPickerFragment
        fragment.startCalendar = null
        fragment.endCalendar = null
        fragment.singleDayCalendar = null
        if (calendar != null) {
            fragment.singleDayCalendar = calendar
            PeriodPickerFragment.showSelectedDate(fragment, com.bumptech.glide.formatDayMonth(calendar.time))
        }
    }

    /**
     * The range is stored even when only one end is set. The label changes only for a full range,
     * summarized by the start date's month title, or for an empty range, which shows a fixed
     * string resource. With one end set, the old label text stays.
     */
    override fun setDateRange(startDate: GregorianCalendar?, endDate: GregorianCalendar?) {
        val fragment = delegate as PeriodPickerFragment
        fragment.startCalendar = startDate
        fragment.endCalendar = endDate
        fragment.singleDayCalendar = null
        if (startDate != null && endDate != null) {
            PeriodPickerFragment.showSelectedDate(fragment, startDate.time?.let { com.bumptech.glide.formatMonthTitle(it) })
        } else if (startDate == null && endDate == null) {
            PeriodPickerFragment.showSelectedDate(fragment, fragment.getString(2131953132))
        }
    }

    /**
     * Like setDateRange, but a full range fills the start and end fields instead of one summary line.
     */
    override fun onPeriodSelected(startDate: GregorianCalendar?, endDate: GregorianCalendar?) {
        val fragment = delegate as PeriodPickerFragment
        fragment.startCalendar = startDate
        fragment.endCalendar = endDate
        fragment.singleDayCalendar = null
        if (startDate != null && endDate != null) {
            val firstDate = startDate.time
            val secondDate = endDate.time
            // The single-date label is swapped for the period view before both ends are filled.
            fragment.binding.selectedPeriod.show()
            fragment.binding.selectedDate.hide()
            fragment.binding.periodStartText.text = com.bumptech.glide.formatDayMonth(firstDate)
            fragment.binding.periodEndText.text = com.bumptech.glide.formatDayMonth(secondDate)
        } else if (startDate == null && endDate == null) {
            PeriodPickerFragment.showSelectedDate(fragment, fragment.getString(2131953132))
        }
    }

    /**
     * Wraps the item in an ItemSelected event for the fragment's view model; dispatchVector does
     * the same with VectorSelected.
     */
    override fun dispatchItem(item: ScanItem) {
        (delegate as ScanFragment).viewModel.onEvent(ItemSelected(item))
    }

    override fun dispatchVector(vector: ScanVector) {
        (delegate as ScanFragment).viewModel.onEvent(VectorSelected(vector))
    }

    override fun onStateChanged(state: StateChange) {
        (delegate as BindingStateHost).onStateChanged(state)
    }

    /**
     * Inflates a layout resource with no parent and shows it as a focusable, wrap-content popup.
     * The popup is placed on the fragment's root view, with its top-left at the rect's left and
     * bottom edges.
     */
    override fun showPopupAtRect(position: Rect) {
        val fragment: Fragment = delegate as PeriodPickerFragment
        val layoutInflater =
            fragment.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(2131558468, null)
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.showAtLocation(fragment.view, 0, position.left, position.bottom)
    }

    /**
     * Passes the entered code to the fragment's submit handler.
     */
    override fun onError(pinCode: String) {
        (delegate as PinCodeFragment).onPinSubmitted(pinCode)
    }

    /**
     * Starts fingerprint authentication only when the fragment has a flow with a biometric
     * interactor. A success is reported to the fragment's onBiometricSuccessCallback.
     */
    override fun onShown() {
        val fragment = delegate as PinCodeFragment
        val flow = fragment.flow
        if (flow != null) {
            val biometricInteractor = flow.biometricInteractor
            if (biometricInteractor != null) {
                biometricInteractor.startFingerprintAuth(
                    fragment, (delegate as PinCodeFragment)::onBiometricSuccessCallback
                )
            }
        }
    }

    /**
     * This callback and the next two have no body.
     */
    override fun onHidden() {
    }

    override fun onRetry() {
    }

    override fun onLoading(isLoading: Boolean) {
    }

    /**
     * Writes the request to the gateway's storage under the key "categories" and returns the
     * storage's Result as is. fetchSubscriptions mirrors this under "subscriptions".
     */
    suspend fun fetchCategories(search: CategoriesRequest): Result<Unit> =
        (delegate as CategoriesCacheGateway).storage.update("categories", search)

    suspend fun fetchSubscriptions(search: SubscriptionsRequest): Result<Unit> =
        (delegate as SubscriptionsCacheGateway).storage.update("subscriptions", search)

    /**
     * If the delegate regex matches anywhere, every match becomes a space. Otherwise the first run
     * of digits is grouped as an optional plus and digit, then 3, 3, 2 and 2 digits. With the "-"
     * regex from type 27, "777-123" becomes "777 123" and "+77011234567" becomes "+7 701 123 45
     * 67". Text without such a run comes back unchanged.
     */
    override fun resolveString(context: Context, text: String): String {
        val separator = delegate as Regex
        return if (separator.containsMatchIn(text)) separator.replace(text, " ")
        else Regex("(\\+?\\d?)(\\d{3})(\\d{3})(\\d{2})(\\d{2})").replace(text, "$1 $2 $3 $4 $5")
    }

    // Tries pattern rules, prefix rules, the pattern map and the prefix map in that order.
    fun transformUrl(link: Link?): Link? {
        // Each stage runs only when the earlier ones yield nothing, and the first non-null link is
        // returned. A null link makes every stage yield null.
        val transformation = delegate as UrlTransformation
        val patternRules = transformation.patternRules
        if (patternRules != null) {
            val transformed = if (link != null) {
                try {
                    // The whole link string is matched against all rule patterns at once. The
                    // first rule whose pattern equals the match supplies the target string, which
                    // is parsed into a new link.
                    val matchedPattern = findMatchingPattern(link.toString(), patternRules.map { it.pattern })
                    if (matchedPattern != null) {
                        patternRules.firstOrNull { it.pattern == matchedPattern }?.target?.let { parseLink(it) }
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    // A failure in matching or parsing is logged and treated as no match, so the
                    // later stages still run.
                    patternRules.logger().error(e)
                    null
                }
            } else {
                null
            }
            if (transformed != null) {
                return transformed
            }
        }
        val prefixRules = transformation.prefixRules
        val prefixed = if (prefixRules != null) {
            val url = link?.uri?.toString()
            if (url != null) {
                try {
                    val rule = prefixRules.firstOrNull {
                        url.lowercase(Locale.ROOT).startsWith(it.prefix.lowercase(Locale.ROOT), false)
                    }
                    if (rule != null) parseLink(url.replace(rule.prefix, rule.replacement, true)) else null
                } catch (e: Exception) {
                    prefixRules.logger().error(e)
                    null
                }
            } else {
                null
            }
        } else {
            null
        }
        if (prefixed != null) {
            return prefixed
        }
        val patternMap = transformation.patternMap
        val mapped = if (patternMap != null && link != null) {
            try {
                // Map keys act as the patterns, and the value under the matched key is the target
                // string to parse.
                val matchedPattern = findMatchingPattern(link.toString(), patternMap.keys.toList())
                matchedPattern?.let { patternMap[it] }?.let { parseLink(it) }
            } catch (e: Exception) {
                patternMap.logger().error(e)
                null
            }
        } else {
            null
        }
        if (mapped != null) {
            return mapped
        }
        val prefixMap = transformation.prefixMap ?: return null
        val url = link?.uri?.toString() ?: return null
        // Keys are lowercased once up front. If two keys differ only in case, mapKeys keeps the
        // value of the later entry.
        val lowercasePrefixes = prefixMap.mapKeys { it.key.lowercase(Locale.ROOT) }
        return try {
            val prefix = lowercasePrefixes.keys.firstOrNull {
                url.lowercase(Locale.ROOT).startsWith(it, false)
            }
            val replacement = prefix?.let { lowercasePrefixes[it] }
            if (prefix != null && replacement != null) {
                parseLink(url.replace(prefix, replacement, true))
            } else {
                null
            }
        } catch (e: Exception) {
            prefixMap.logger().error(e)
            null
        }
    }

    /**
     * Returns whatever the encoder wrote to the writer, so if encoding stops with an IOException,
     * the partial output is still returned.
     */
    fun serialize(item: Any?): String {
        val sw = StringWriter()
        try {
            val config = delegate as JsonEncoderConfig
            // The builder's public encoder writes the item through its JSON context (its own encoders) and closes it;
            // DataEncoder.encode takes a non-null item (@NonNull), so a null item now throws instead of writing null.
            config.build().encode(item!!, sw)
        } catch (e: IOException) {
            // A StringWriter does not fail on write.
        }
        return sw.toString()
    }

    /**
     * Does nothing unless the context is an AppCompatActivity. The URI and chooser are then built
     * on the IO dispatcher inside the activity's lifecycle scope, which is cancelled when the
     * activity is destroyed.
     */
    fun shareFile(
        shareContext: Context,
        file: File,
        mimeType: String?,
        chooserHeader: String?,
        subject: String?
    ) {
        (shareContext as? CompatActivity)?.lifecycleScope?.launch(Dispatchers.IO) {
            val uri = createFileUri(shareContext, file)
            // The read-grant flag lets the app picked in the chooser open the FileProvider content
            // URI.
            val intent = Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareContext.startActivity(Intent.createChooser(intent, chooserHeader))
        }
    }

    fun openFile(openContext: Context, file: File, url: String?) {
        // Only the exact lowercase extension "pdf" takes the in-app preview path, so a ".PDF" file
        // goes to the viewer branch instead.
        val isPdfFile = file.extension == "pdf"
        if (isPdfFile) {
            val fragmentActivity: androidx.fragment.app.FragmentActivity? = openContext as? CompatActivity
            if (fragmentActivity != null) {
                val uri = createFileUri(openContext, file)
                val absolutePath = file.absolutePath
                val pdfPreviewDialog = PdfPreviewDialog()
                // The dialog receives both the absolute path and the content URI through its
                // arguments, under fixed keys.
                pdfPreviewDialog.arguments = Bundle().apply {
                    putString("kz.garroro.mobile.core_common.pdf.view.PdfPreviewDialog#Path", absolutePath)
                    putParcelable("kz.garroro.mobile.core_common.pdf.view.PdfPreviewDialog#Uri", uri)
                }
                pdfPreviewDialog.show(fragmentActivity.supportFragmentManager, "kz.garroro.mobile.pdf.impl.view.PdfPreviewDialog")
            }
        } else {
            // Other files are not opened locally. When a remote url is given, it is opened through
            // a hosted document viewer, with the url appended as a query parameter.
            if (url != null) {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://docs.google.com/viewer?url=$url")
                )
                try {
                    (openContext as? CompatActivity)?.lifecycleScope?.launch(Dispatchers.Main) {
                        openContext.startActivity(intent)
                    }
                } catch (e: ActivityNotFoundException) {
                    val exception =
                        Exception("No Activity found to open link https://docs.google.com/viewer?url=$url", e)
                    (delegate as Logger).error(exception)
                }
            }
        }
    }

    /**
     * Uses the authority from the fileprovider_authority string resource. getUriForFile throws
     * IllegalArgumentException for a file outside the provider's configured paths; that case is
     * logged through the Logger delegate and returns null.
     */
    fun createFileUri(context: Context, file: File): Uri? {
        return try {
            FileProvider.getUriForFile(
                context,
                context.getString(R.string.fileprovider_authority),
                file
            )
        } catch (e: IllegalArgumentException) {
            val exception = Exception("Cannot create uri from file ${file.absolutePath}")
            (delegate as Logger).error(exception)
            null
        }
    }

    companion object {
        @JvmStatic
        fun startIfIdle() {
            // Dispatches a LaunchEvent with default params only when the store's current state is
            // not a RunningState, so a call while running dispatches nothing.
            val store = StoreHolder.store
            if (store.state.value !is RunningState) {
                store.dispatch(LaunchEvent(LaunchParams()))
            }
        }
    }
}
