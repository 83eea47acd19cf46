package password.pdc

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.PopupWindow
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.compose.ui.platform.AndroidComposeView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import bindinghost.BindingStateHost
import cachekey.KeyUpdater
import cacherequests.CategoriesRequest
import app.categories.SubscriptionsCache as SubscriptionsRequest
import androidx.camera.core.impl.Quirks as QuirkContainer
import categories.CategoriesCacheGateway
import clientinfo.ClientInfo
import com.google.android.gms.internal.mlkit_vision_barcode.zzra
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd
import com.google.android.gms.internal.mlkit_vision_barcode.zzrs
import com.google.android.gms.internal.mlkit_vision_barcode.zzwe
import com.google.android.gms.internal.mlkit_vision_barcode.zzwo
import com.google.android.gms.internal.mlkit_vision_barcode.zzws
import com.google.firebase.messaging.o_2
import androidx.appcompat.app.AppCompatActivity as CompatActivity
import androidx.sqlite.driver.SupportSQLiteConnection as SupportConnection
import androidx.sqlite.SQLiteConnection as Connection
import androidx.sqlite.SQLiteDriver as ConnectionOpener
import androidx.sqlite.db.SupportSQLiteOpenHelper
import files.FileProviderConfig
import framemetrics.FrameMetricsTracker
import framestats.FrameStatsListener
import app.deferred2.TargetHolder
import java.io.File
import java.io.IOException
import java.io.StringWriter
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.GregorianCalendar
import java.util.Locale
import jsonencoding.JsonEncoderConfig
import jsonencoding.JsonEncoderContext
import keypad.KeypadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.garroro.core_ui.common.IconView
import lazylayout.AnimateScrollScope
import links.Link
import links.parseLink
import logging.Logger
import app.logging.logger
import androidx.appcompat.view.menu.MenuBuilder.Callback as MenuCallback
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import pager.PagerController
import patterns.findMatchingPattern
import app.pdf.PdfPreviewDialog
import period.PeriodPickerFragment
import period.PeriodPickerListener
import pincode.PinCodeListener
import pointer.PointerChange
import pointer.PreviousPointer
import pointerevents.PointerEventBatch
import recycler.BoundsCallback
import androidx.recyclerview.widget.RecyclerView
import recycler.SwipeGestureListener
import registry.Registry
import scan.ScanFragment
import navigation.ItemSelected
import scanevents.VectorSelected
import scanitems.ScanItem
import scanoverlay.ScanOverlayListener
import scanvector.ScanVector
import source.DelegateSource
import sparse.LongSparseMap
import statechange.StateObserver
import statemodel.StateChange
import storeevents.LaunchEvent
import storeholder.StoreHolder
import storeparams.LaunchParams
import app.session.states.RunningState
import subscriptions.SubscriptionsCacheGateway
import textformat.TextFormatter
import toolbarmenu.ToolbarItemClickListener
import transform.ValueTransformer
import app.model4.UrlTransformation
import valuemapping.MappedTransformer
import extensions.hide
import extensions.show

open class DelegateWrapper : PinCodeListener, KeypadListener, ScanOverlayListener, KeyUpdater, zzwo, MenuCallback,
    StateObserver, PeriodPickerListener, BoundsCallback, AnimateScrollScope, ConnectionOpener, ValueTransformer,
    TextFormatter {

    @JvmField
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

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
     * Keeps only the source's target, wrapped in a holder.
     */
    constructor(delegate: DelegateSource) {
        this.delegate = TargetHolder(delegate.target)
    }

    constructor(openHelper: SupportSQLiteOpenHelper) {
        delegate = openHelper
    }

    constructor(logger: Logger) {
        delegate = logger
    }

    /**
     * Null when the container holds no such quirk.
     */
    constructor(quirks: QuirkContainer) {
        delegate = quirks.get(CaptureSessionOnClosedNotCalledQuirk::class.java) as CaptureSessionOnClosedNotCalledQuirk?
    }

    constructor(context: Context, listener: SwipeGestureListener) {
        delegate = GestureDetector(context, listener, null)
    }

    /**
     * The type picks the delegate that later members cast to. 7 serves write, 11 serves produce,
     * 27 serves resolveString, and any unlisted type serves stopTracking. Calling a member whose
     * cast doesn't match the delegate throws ClassCastException.
     */
    constructor(type: Int) {
        delegate = when (type) {
            4 -> o_2(this)
            7 -> ByteBuffer.allocate(4)
            11 -> LongSparseMap(null)
            14 -> Registry()
            27 -> Regex("-")
            else -> FrameMetricsTracker(3)
        }
    }

    override val itemCount: Int
        get() = (delegate as PagerController).pageCount

    /**
     * last() throws when no page is visible.
     */
    override val lastVisibleIndex: Int
        get() = (delegate as PagerController).layoutInfo.visiblePages.last().index

    override val currentIndex: Int
        get() = (delegate as PagerController).firstVisiblePage

    override val firstVisibleOffset: Int
        get() = (delegate as PagerController).firstVisibleOffset

    override val parentStart: Int
        get() = (delegate as RecyclerView.LayoutManager).paddingTop

    override val parentEnd: Int
        get() {
            val layoutManager = delegate as RecyclerView.LayoutManager
            return layoutManager.height - layoutManager.paddingBottom
        }

    fun getMimeType(extension: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))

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

    override fun showAnimated() {
        val views = (delegate as ScanFragment).binding
        if (views != null) {
            val textView = views.label as AppCompatTextView?
            if (textView != null) {
                textView.setVisibility(View.VISIBLE)
                // Cancelling first stops a pending delayed hide from running after this show.
                textView.animate()?.cancel()
                textView.animate()?.translationY(0f)?.setDuration(200L)?.setStartDelay(0L)
            }
        }
    }

    /**
     * Moves the label up by its height plus top margin, so height 48 with margin 16 gives -64 and
     * takes it fully out of view. The 500 ms delay keeps it readable first.
     */
    override fun hideAnimated() {
        val views = (delegate as ScanFragment).binding
        if (views != null) {
            val textView = views.label as AppCompatTextView?
            if (textView != null) {
                textView.animate()?.cancel()
                textView.animate().translationY(
                    -(textView.getHeight().toFloat() + ((textView.getLayoutParams() as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0))
                ).setDuration(200L).setStartDelay(500L)
            }
        }
    }

    override fun setLabelText(value: String) {
        val views = (delegate as ScanFragment).binding
        if (views != null) {
            val textView = views.label as AppCompatTextView?
            textView?.setText(value)
        }
    }

    /**
     * Clears the period fields so only the single date stays set. A null calendar leaves the
     * selection display unchanged.
     */
    override fun setSingleDate(calendar: GregorianCalendar?) {
        val fragment = delegate as PeriodPickerFragment
        fragment.startDate = null
        fragment.endDate = null
        fragment.singleDate = null
        if (calendar != null) {
            fragment.singleDate = calendar
            PeriodPickerFragment.showSelection(fragment, com.bumptech.glide.formatDayMonth(calendar.time))
        }
    }

    /**
     * When only one end is set the fields are stored but the display is not updated.
     */
    override fun setPeriod(startDate: GregorianCalendar?, endDate: GregorianCalendar?) {
        val fragment = delegate as PeriodPickerFragment
        fragment.startDate = startDate
        fragment.endDate = endDate
        fragment.singleDate = null
        if (startDate != null && endDate != null) {
            PeriodPickerFragment.showSelection(fragment, startDate.time?.let { com.bumptech.glide.formatMonthTitle(it) })
        } else if (startDate == null && endDate == null) {
            PeriodPickerFragment.showSelection(fragment, fragment.getString(2131953132))
        }
    }

    /**
     * Like setPeriod, but a full range fills the start and end fields instead of one summary line.
     */
    override fun setRange(startDate: GregorianCalendar?, endDate: GregorianCalendar?) {
        val fragment = delegate as PeriodPickerFragment
        fragment.startDate = startDate
        fragment.endDate = endDate
        fragment.singleDate = null
        if (startDate != null && endDate != null) {
            val firstDate = startDate.time
            val secondDate = endDate.time
            fragment.binding.selectedPeriod.show()
            fragment.binding.selectedDate.hide()
            fragment.binding.periodStart.text = com.bumptech.glide.formatDayMonth(firstDate)
            fragment.binding.periodEnd.text = com.bumptech.glide.formatDayMonth(secondDate)
        } else if (startDate == null && endDate == null) {
            PeriodPickerFragment.showSelection(fragment, fragment.getString(2131953132))
        }
    }

    override fun dispatchItem(item: ScanItem) {
        (delegate as ScanFragment).viewModel.onEvent(ItemSelected(item))
    }

    override fun dispatchVector(vector: ScanVector) {
        (delegate as ScanFragment).viewModel.onEvent(VectorSelected(vector))
    }

    override fun onStateChanged(state: StateChange) {
        (delegate as BindingStateHost).onStateChanged(state)
    }

    override fun onMenuModeChange(menu: MenuModel) {
        (delegate as ActionMenuView).u0?.onMenuModeChange(menu)
    }

    /**
     * Providers get the item first, then the toolbar's own listener. The result is false when
     * there is no listener.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val listener = (delegate as ActionMenuView).z0
        if (listener != null) {
            val toolbar = (listener as ToolbarItemClickListener).toolbar as Toolbar
            val handledByProvider = toolbar.G0.b.any { (it as androidx.fragment.app.S_2).a.q(item) }
            return handledByProvider || toolbar.I0?.onMenuItemClick(item) == true
        }
        return false
    }

    override fun showPopup(position: Rect) {
        val fragment: Fragment = delegate as PeriodPickerFragment
        val layoutInflater =
            fragment.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(2131558468, null)
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.showAtLocation(fragment.view, 0, position.left, position.bottom)
    }

    override fun onPinCodeEntered(pinCode: String) {
        (delegate as PinCodeFragment).submitPinCode(pinCode)
    }

    /**
     * Biometric prompt starts only when the fragment has a flow with an interactor.
     */
    override fun onShown() {
        val fragment = delegate as PinCodeFragment
        val flow = fragment.flow
        if (flow != null) {
            val biometricInteractor = flow.biometricInteractor
            if (biometricInteractor != null) {
                biometricInteractor.authenticate(
                    fragment, (delegate as PinCodeFragment)::onBiometricSuccessCallback
                )
            }
        }
    }

    override fun onHidden() {
    }

    /**
     * The file name is unused. Every handle wraps the helper's writable database.
     */
    override fun open(fileName: String): Connection =
        SupportConnection((delegate as SupportSQLiteOpenHelper).writableDatabase)

    override fun getChildViewAt(index: Int): View? = (delegate as RecyclerView.LayoutManager).getChildAt(index)

    override fun onRetry() {
    }

    override fun onLoading(isLoading: Boolean) {
    }

    /**
     * Decorated edges include the item margins, top subtracted and bottom added.
     */
    override fun getChildStart(child: View): Int {
        val layoutParams = child.layoutParams as RecyclerView.LayoutParams
        return (delegate as RecyclerView.LayoutManager).getDecoratedTop(child) - layoutParams.topMargin
    }

    override fun getChildEnd(child: View): Int {
        val layoutParams = child.layoutParams as RecyclerView.LayoutParams
        return (delegate as RecyclerView.LayoutManager).getDecoratedBottom(child) + layoutParams.bottomMargin
    }

    /**
     * A visible page reports its laid-out offset. Otherwise the offset is estimated from the page
     * distance. For example, position 5 with current page 3, page size 100, spacing 10, fraction
     * 0.25 and size-with-spacing 110 gives 2 * 110 - 0.25 * 110 = 192.5.
     */
    override fun getOffsetForPosition(position: Int): Float {
        val delegate = delegate as PagerController
        val currentItem = delegate.layoutInfo.visiblePages.firstOrNull { it.index == position }
        return if (currentItem == null) {
            val pageOffset = (position - delegate.currentPage).toFloat()
            val pageSize = delegate.pageSize
            pageOffset * (delegate.layoutState.value.pageSpacing + pageSize) -
                    delegate.scrollPosition.offsetFractionState.floatValue * delegate.pageSizeWithSpacing
        } else currentItem.offset.toFloat()
    }

    /**
     * Jumps to the index with a zero offset fraction. It clears the last known key and forces a
     * remeasure so layout follows the new state.
     */
    override fun setCurrentIndex(index: Int) {
        val delegate = delegate as PagerController
        val offsetRatio = 0f / delegate.pageSizeWithSpacing
        val position = delegate.scrollPosition
        position.currentPageState.intValue = index
        position.nearestRange.update(index)
        position.offsetFractionState.floatValue = offsetRatio
        position.lastKnownKey = null
        delegate.remeasurementState.value?.forceRemeasure()
    }

    suspend fun fetchCategories(search: CategoriesRequest): Result<Unit> =
        (delegate as CategoriesCacheGateway).storage.update("categories", search)

    suspend fun fetchSubscriptions(search: SubscriptionsRequest): Result<Unit> =
        (delegate as SubscriptionsCacheGateway).storage.update("subscriptions", search)

    /**
     * The delegate must be the Regex from the type-27 constructor. When it applies, its matches
     * become spaces. Otherwise digits are grouped, so "87071234567" becomes "8 707 123 45 67".
     */
    override fun resolveString(context: Context, text: String): String {
        val separator = delegate as Regex
        return if (separator.a(text)) separator.replace(text, " ")
        else Regex("(\\+?\\d?)(\\d{3})(\\d{3})(\\d{2})(\\d{2})").replace(text, "$1 $2 $3 $4 $5")
    }

    /**
     * indexOf returns -1 for an unknown value, so the inner transformer then receives offset - 1.
     * Its result is turned back into a list index by subtracting the same offset. A null result
     * yields null.
     */
    override fun transform(owner: Any?, newValue: Any?): Any? {
        val value = newValue as String
        val mapping = delegate as MappedTransformer
        val transformer = mapping.indexed.transformer
        val values = mapping.values
        val index = values.indexOf(value)
        val indexed = mapping.indexed
        val result = transformer.transform(owner, index + indexed.offset) as Int?
        return if (result != null) values[result - indexed.offset] as String else null
    }

    // Tries pattern rules, prefix rules, the pattern map and the prefix map in that order.
    fun transformUrl(link: Link?): Link? {
        val transformation = delegate as UrlTransformation
        val patternRules = transformation.patternRules
        if (patternRules != null) {
            val transformed = if (link != null) {
                try {
                    val matchedPattern = findMatchingPattern(link.toString(), patternRules.map { it.pattern })
                    if (matchedPattern != null) {
                        patternRules.firstOrNull { it.pattern == matchedPattern }?.target?.let { parseLink(it) }
                    } else {
                        null
                    }
                } catch (e: Exception) {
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
                        // Prefix matching ignores case on both sides, and the replacement also
                        // ignores case.
                        url.lowercase(Locale.ROOT).startsWith(it.prefix.lowercase(Locale.ROOT), false)
                    }
                    if (rule != null) parseLink(kotlin.text.s_2.o(url, rule.prefix, rule.replacement, true)) else null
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
        // Null when neither map is set or the link has no uri.
        val prefixMap = transformation.prefixMap ?: return null
        val url = link?.uri?.toString() ?: return null
        // Keys that differ only by case collapse into one after lowercasing, and the later entry's
        // replacement is kept.
        val lowercasePrefixes = prefixMap.mapKeys { it.key.lowercase(Locale.ROOT) }
        return try {
            val prefix = lowercasePrefixes.keys.firstOrNull {
                url.lowercase(Locale.ROOT).startsWith(it, false)
            }
            val replacement = prefix?.let { lowercasePrefixes[it] }
            if (prefix != null && replacement != null) {
                parseLink(kotlin.text.s_2.o(url, prefix, replacement, true))
            } else {
                null
            }
        } catch (e: Exception) {
            prefixMap.logger().error(e)
            null
        }
    }

    /**
     * Hashes the key bytes and then the frame as four big-endian bytes, so frame 1 adds 00 00 00
     * 01. A null value adds nothing, not even the key. The delegate must be the four-byte buffer
     * made by the type-7 constructor.
     */
    override fun write(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest) {
        val frame = value as Int?
        if (frame != null) {
            messageDigest.update(keyBytes)
            val buffer = delegate as ByteBuffer
            // The one buffer is shared by every caller. Locking it keeps one thread from
            // overwriting the int while another is still reading the array.
            synchronized(buffer) {
                (buffer as Buffer).position(0)
                messageDigest.update(buffer.putInt(frame).array())
            }
        }
    }

    /**
     * The delegate must be a JsonEncoderConfig. On IOException the text written so far is
     * returned.
     */
    fun serialize(item: Any?): String {
        val sw = StringWriter()
        try {
            val config = delegate as JsonEncoderConfig
            val encoderContext = JsonEncoderContext(
                sw, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues
            )
            encoderContext.add(item)
            encoderContext.close()
            encoderContext.jsonWriter.flush()
        } catch (e: IOException) {
            // A StringWriter does not fail on write.
        }
        return sw.toString()
    }

    // Builds pointer changes for the batch and keeps the pressed pointers for the next one.
    fun produce(batch: PointerEventBatch, view: AndroidComposeView): com.bumptech.glide.manager.q_2 {
        val pointers = batch.pointers
        val changes = LongSparseMap(pointers.size)
        for (i in 0 until pointers.size) {
            val pointer = pointers[i]
            val previousPointers = delegate as LongSparseMap
            val previous = previousPointers.get(pointer.id) as PreviousPointer?
            val previousTime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer with no stored state reports its previous time and position as its current
            // ones, with previous down false. A first press therefore shows zero movement.
            if (previous == null) {
                previousTime = pointer.uptime
                previousPosition = pointer.position
                previousDown = false
            } else {
                previousPosition = view.B(previous.positionOnScreen)
                previousTime = previous.uptime
                previousDown = previous.down
            }
            changes.put(
                PointerChange(
                    pointer.id, pointer.uptime, pointer.position, pointer.down, pointer.pressure,
                    previousTime, previousPosition, previousDown, pointer.type, pointer.historical,
                    pointer.scrollDelta, pointer.originalPosition
                ),
                pointer.id
            )
            // Only pressed pointers are kept. A release drops the entry, so a later press with the
            // same id starts fresh.
            if (pointer.down) {
                previousPointers.put(PreviousPointer(pointer.uptime, pointer.positionOnScreen, pointer.down), pointer.id)
            } else {
                previousPointers.remove(pointer.id)
            }
        }
        return com.bumptech.glide.manager.q_2(changes, batch)
    }

    /**
     * Drops the first weak reference to this activity. The break stops the loop right after the
     * list is changed. The frame listener is removed even when no reference matched.
     */
    fun stopTracking(activity: Activity) {
        val tracker = delegate as FrameMetricsTracker
        val activities = tracker.activities
        for (reference in activities) {
            if (reference.get() === activity) {
                activities.remove(reference)
                break
            }
        }
        activity.window.removeOnFrameMetricsAvailableListener(tracker.listener as FrameStatsListener)
    }

    /**
     * Only CompatActivity contexts share. Others do nothing. The read grant lets the receiving app
     * open the content uri. A null uri still sends the intent.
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
            val intent = Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareContext.startActivity(Intent.createChooser(intent, chooserHeader))
        }
    }

    /**
     * A PDF opens in the in-app dialog only from a CompatActivity. Other files need a url and open
     * through the viewer link.
     */
    fun openFile(openContext: Context, file: File, url: String?) {
        val isPdfFile = file.extension == "pdf"
        if (isPdfFile) {
            val fragmentActivity: androidx.fragment.app.FragmentActivity? = openContext as? CompatActivity
            if (fragmentActivity != null) {
                val uri = createFileUri(openContext, file)
                val absolutePath = file.absolutePath
                val pdfPreviewDialog = PdfPreviewDialog()
                pdfPreviewDialog.arguments = Bundle().apply {
                    putString("kz.garroro.mobile.core_common.pdf.view.PdfPreviewDialog#Path", absolutePath)
                    putParcelable("kz.garroro.mobile.core_common.pdf.view.PdfPreviewDialog#Uri", uri)
                }
                pdfPreviewDialog.show(fragmentActivity.supportFragmentManager, "kz.garroro.mobile.pdf.impl.view.PdfPreviewDialog")
            }
        } else {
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
     * Fails with IllegalArgumentException when the file lies outside the provider's configured
     * paths. That case is logged and gives null, and logging needs a Logger delegate.
     */
    fun createFileUri(context: Context, file: File): Uri? {
        return try {
            FileProvider.d(
                context,
                file,
                FileProviderConfig.getInstance().authority as String
            )
        } catch (e: IllegalArgumentException) {
            val exception = Exception("Cannot create uri from file ${file.absolutePath}")
            (delegate as Logger).error(exception)
            null
        }
    }

    override fun zza(): zzwe {
        val event = zzrd()
        // The event type follows whether the client is thick or thin.
        event.zze(if (ClientInfo.isThickClient()) zzra.TYPE_THICK else zzra.TYPE_THIN)
        val details = zzrs()
        details.zzb(delegate as zzrb)
        event.zzh(details.zzc())
        return zzws.zzf(event)
    }

    companion object {
        @JvmStatic
        fun startIfIdle() {
            val store = StoreHolder.store
            if (store.state.value !is RunningState) {
                store.dispatch(LaunchEvent(LaunchParams()))
            }
        }
    }
}
