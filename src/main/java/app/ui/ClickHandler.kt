/*
 * Adapts one stored object to many callback interfaces: each constructor stores a `target` and an
 * int `type`, and each override casts `target` to the class it needs and forwards to it. Calling a
 * method that does not match the stored target fails at the cast, so the caller must pair
 * constructor and method. Only `setDateRange` and `onDateSelected` read `type`: 13 sends them to a
 * `PeriodFilterDialog`, and any other value sends them to a `RangeCalendarDialogFragment`. The
 * companion object builds cache file names from URLs and needs no instance.
 */
package app.ui

import analytics9.TargetAnalyticData
import analytics9.NamedWithParameters
import transferevents.TransfersEvent
import android.content.Context
import android.graphics.Rect
import android.media.MediaCodec
import android.net.Uri
import android.nfc.tech.IsoDep
import kz.garroro.mobile.utils.nfc.parser.Transciever
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.core.view.isVisible
import app.backdrop3.BackdropDialog
import backdropresult.BackdropResult
import clientfactory.ClientFactory
import clients.ServiceClient
import di.AppComponents as CoreComponents
import dates.DateChecks
import deeplink.DeepLink
import deeplinks.DeepLinkComponent
import kz.garroro.mobile.core.navigation.NavigationManager as DeepLinkResolver
import emoji.EmojiConfigHolder
import app.util.DateFormatter
import kz.garroro.mobile.choose_image.mvvm.edit_video.RangeSeekBarView
import kz.garroro.mobile.choose_image.mvvm.edit_video.VideoTrimmer
import kz.garroro.mobile.common_webview.WebPageView3
import listeners.BackdropResultListener
import app.search.chips.DataLoadListener
import auth.core.LocaleManager as LocaleProvider
import app.callback.ErrorLogger
import maintab.MainTabRequestSubscriptionsGateway
import navigation.Navigators
import kz.garroro.mobile.modules.payments.main.view.history.calendar.PeriodFilterDialog
import app.config3.SearchRequest as ScreenData
import app.search.chips.DataLoadListener as ScreenListener
import kz.garroro.mobile.feature_global_search.view.SearchSuggestWidget as HostScreen
import kotlinx.coroutines.flow.MutableStateFlow
import app.document.tasks.CacheDirectory as CacheDirProvider
import app.document.tasks.ComponentHolder as StorageComponent
import textformat.TextFormatter
import transfers.ui2.TransferActionListener
import transfers.checkout.handlers.TransferProcessDialog
import transforms.MatchTransform
import ui.rangecalendar.CalendarSelectionListener
import ui.rangecalendar.RangeCalendarDialogFragment
import app.ui.dialog.ViewUtils as ViewVisibility
import app.data.provider.ProviderSource as WebPageHost
import kz.garroro.mobile.core.web.PageLoadStatus as PageSettings
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Objects
import java.util.UUID

/**
 * Each instance serves only the interfaces whose methods cast to its own target's class; calls to
 * the other inherited methods throw at their cast.
 */
class ClickHandler : BackdropResultListener,
    DataLoadListener, TransferActionListener,
    CalendarSelectionListener, ClientFactory,
    WebPageHost, TextFormatter, Transciever {

    /**
     * Constructors that take no type fix it to a value other than 13, so those instances take the
     * `else` branch in both date callbacks.
     */
    @JvmField
    val type: Int

    /**
     * Shared by every method and never reassigned; a null target fails at every cast to a non-null
     * class.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    constructor(mainTabRequestSubscriptionsGateway: MainTabRequestSubscriptionsGateway) {
        type = 8
        target = mainTabRequestSubscriptionsGateway
    }

    constructor(log: ErrorLogger) {
        type = 25
        target = log
    }

    /**
     * `marker` is never read; only `type` picks the target. Type 28 stores a case-insensitive
     * `Regex` that `resolveString` uses, and every other type stores an 8-byte `ByteBuffer`.
     */
    constructor(type: Int, marker: Byte) {
        this.type = type
        target = when (type) {
            28 -> Regex(
                "\\b(\u043a\u0412\u0442\\.\u0447\\S*|\u041a\u0444\\.\u0442\u0440\u0430\u043d\u0441\u0444\u043e\u0440\u043c\\.\\S*)",
                RegexOption.IGNORE_CASE
            )
            else -> ByteBuffer.allocate(8)
        }
    }

    /**
     * The `IsoDep` stored here is what `transceive` forwards to.
     */
    constructor(isoDep: IsoDep) {
        type = 1
        target = isoDep
    }

    /**
     * The popup opens with its top-left corner at the rect's left edge and bottom edge, so it
     * appears just below the rect; for a Rect(10, 20, 110, 60) it opens at x = 10, y = 60. With
     * `NO_GRAVITY` these values are offsets from the window's top-left corner.
     */
    override fun showPopupAtRect(position: Rect) {
        (target as RangeCalendarDialogFragment).let { fragment ->
            val inflater =
                fragment.context?.getSystemService("layout_inflater") as android.view.LayoutInflater
            val layout = inflater.inflate(2131558468, null)
            // Passing true as the last argument makes the popup focusable, so it takes touches and
            // key events until it is dismissed.
            val popup = android.widget.PopupWindow(
                layout, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true
            )
            popup.showAtLocation(
                fragment.view,
                android.view.Gravity.NO_GRAVITY,
                position.left,
                position.bottom
            )
        }
    }

    /**
     * A range and a single day exclude each other, so the single-day calendar is always cleared.
     * When exactly one bound is null, the calendars are stored but no view changes.
     */
    override fun setDateRange(
        startDate: GregorianCalendar?,
        endDate: GregorianCalendar?
    ) {
        when (type) {
            13 -> {
                (target as PeriodFilterDialog).let { dialog ->
                    dialog.startCalendar = startDate
                    dialog.endCalendar = endDate
                    dialog.singleDayCalendar = null

                    if (startDate != null && endDate != null) {
                        dialog.periodContainer?.isVisible = false
                        dialog.startDateView?.isVisible = true
                        dialog.startDateView?.text = startDate.time.let { time ->
                            if (DateChecks.isCurrentYear(time))
                                DateFormatter.formatDate(CoreComponents.get().localeProvider as LocaleProvider, time, "LLLL")
                            else
                                DateFormatter.formatDate(CoreComponents.get().localeProvider as LocaleProvider, time, "LLLL \u2019yy")
                        }
                    } else if (startDate == null && endDate == null) {
                        dialog.periodContainer?.isVisible = false
                        dialog.startDateView?.isVisible = true
                        // Two null bounds mean no filter, so the all-period label replaces any
                        // earlier date text.
                        dialog.startDateView?.text = dialog.getString(
                            kz.garroro.mobile.R.string.animation_common_all_period
                        )
                    }
                }
            }
            else -> {
                (target as RangeCalendarDialogFragment).let { dialog ->
                    dialog.startCalendar = startDate
                    dialog.endCalendar = endDate
                    dialog.singleDayCalendar = null
                    // Only the start date's month title is shown; the end date is stored but not
                    // displayed here.
                    if (startDate != null && endDate != null) {
                        RangeCalendarDialogFragment.showSelectedDate(
                            dialog,
                            startDate.time?.let { com.bumptech.glide.formatMonthTitle(it) }
                        )
                    } else if (startDate == null && endDate == null) {
                        RangeCalendarDialogFragment.showSelectedDate(
                            dialog,
                            dialog.getString(kz.garroro.mobile.R.string.common_choice_period)
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns null in three cases: no file has that name, `listFiles` returns null, or listing
     * throws. It keeps the first file whose name matches exactly.
     */
    fun findFileByName(fileName: String): File? {
        return try {
            val filesInFolder = (StorageComponent.get().cacheDirProvider as CacheDirProvider).cacheDir.listFiles()
            filesInFolder?.find { it.name == fileName }
        } catch (e: Exception) {
            (target as ErrorLogger).onError(
                Exception(
                    "Failed to list files in " +
                            "${(StorageComponent.get().cacheDirProvider as CacheDirProvider).cacheDir.absolutePath} directory",
                    e
                )
            )
            null
        }
    }

    /**
     * Playback is paused before the progress bar is shown, so the bar does not appear while the
     * video keeps playing.
     */
    fun showProgressSeekbar(rangeSeekBarView: RangeSeekBarView) {
        (target as VideoTrimmer).let { trimmer ->
            trimmer.player.pause()

            val progressSeekbar: View = trimmer.binding.progressSeekbar
            progressSeekbar.visibility = View.VISIBLE
        }
    }

    /**
     * `IOException` from the tag is passed straight to the caller.
     */
    @Throws(IOException::class)
    override fun transceive(data: ByteArray): ByteArray = (target as android.nfc.tech.IsoDep).transceive(data)

    override fun getSource(): PageSettings = (target as kz.garroro.mobile.common_webview.WebPageView3).status

    /**
     * The dialog is closed before its arguments are read, so it is closed even when the check
     * below throws.
     */
    override fun onBackdropResult(result: BackdropResult) {
        (target as BackdropDialog).let { dialog ->
            dialog.close()
            val arguments = dialog.arguments
            // A stored result listener never has the expected type.
            if (arguments != null && arguments.getParcelable<Parcelable>("BACKDROP_RESULT_LISTENER") != null) {
                throw ClassCastException()
            }
        }
    }

    /**
     * For type 13 every selection is cleared before the new day is stored. A null `dateCal` then
     * throws at `!!`, leaving the fields cleared and the text unchanged.
     */
    override fun onDateSelected(dateCal: GregorianCalendar?) {
        when (type) {
            13 -> {
                (target as PeriodFilterDialog).let { dialog ->
                    dialog.singleDayCalendar = null
                    dialog.startCalendar = null
                    dialog.endCalendar = null

                    Calendar.getInstance().time = dialog.now

                    dialog.singleDayCalendar = dateCal
                    dialog.periodContainer?.isVisible = false
                    dialog.startDateView?.isVisible = true
                    dialog.startDateView?.text = PeriodFilterDialog.formatDate(
                        dialog,
                        dateCal!!.time
                    )
                }
            }
            else -> {
                (target as RangeCalendarDialogFragment).let { dialog ->
                    dialog.startCalendar = null
                    dialog.endCalendar = null
                    dialog.singleDayCalendar = null
                    // In this branch a null date only clears the selection and leaves the shown
                    // text as it was.
                    if (dateCal != null) {
                        dialog.singleDayCalendar = dateCal
                        val string = com.bumptech.glide.formatDayMonth(dateCal.time)
                        RangeCalendarDialogFragment.showSelectedDate(dialog, string)
                    }
                }
            }
        }
    }

    /**
     * This method ignores `type`; the target must always be a `RangeCalendarDialogFragment`. A
     * full range swaps the single-date view for the period view, two nulls show the choose-period
     * label, and one null updates only the stored calendars.
     */
    override fun onPeriodSelected(startDate: GregorianCalendar?, endDate: GregorianCalendar?) {
        val dialog = target as RangeCalendarDialogFragment
        dialog.startCalendar = startDate
        dialog.endCalendar = endDate
        dialog.singleDayCalendar = null
        if (startDate != null && endDate != null) {
            val startTime = startDate.time
            val endTime = endDate.time
            ViewVisibility.show(dialog.binding.selectedPeriod)
            ViewVisibility.hide(dialog.binding.selectedDate)
            dialog.binding.periodStartText.text = com.bumptech.glide.formatDayMonth(startTime)
            dialog.binding.periodEndText.text = com.bumptech.glide.formatDayMonth(endTime)
        } else if (startDate == null && endDate == null) {
            RangeCalendarDialogFragment.showSelectedDate(
                dialog,
                dialog.getString(kz.garroro.mobile.R.string.common_choice_period)
            )
        }
    }

    override fun getCount(): Int = (target as kz.garroro.mobile.common_webview.WebPageView3).count

    override fun onDataLoaded(data: ScreenData) {
        // If the host screen has no listener, the data is dropped silently.
        val listener = (target as HostScreen).listener as ScreenListener?
        listener?.onDataLoaded(data)
    }

    /**
     * The argument is parsed as a URL and treated as a deep link. Nothing happens if the dialog
     * has no activity or if the resolver returns no handler.
     */
    override fun showMessage(url: String) {
        val dialog = target as TransferProcessDialog
        val baseActivity = dialog.baseActivity
        if (baseActivity != null) {
            val components = DeepLinkComponent.get()
            val deepLink = DeepLink(Uri.parse(url))
            val handler = (components.resolver as DeepLinkResolver).resolve(deepLink)
            if (handler != null) {
                val navigator = Navigators.forFragment(dialog)
                val flow = dialog.flow
                // A flow without analytic data, or no flow at all, falls back to a fresh
                // `TargetAnalyticData`.
                val targetAnalyticData = flow?.targetAnalyticData ?: TargetAnalyticData()
                handler.navigate(baseActivity, false, navigator, targetAnalyticData, null)
            }
        }
    }

    override fun showItem(event: NamedWithParameters) {
        // The event is dropped when the dialog has no flow.
        val flow = (target as TransferProcessDialog).flow
        flow?.logTransfersEvent(event)
    }

    override fun resolveString(context: Context, text: String): String {
        // `context` is not used; every match of the stored regex is rewritten by
        // `MatchTransform(2)`, and text without matches is returned unchanged.
        return (target as Regex).replace(text, MatchTransform(2))
    }

    override fun refresh() {
        // Passes false to `showLoading` for the stored page view.
        WebPageView3.showLoading(target as kz.garroro.mobile.common_webview.WebPageView3, false)
    }

    override fun createClient(): Any {
        val context = ((target as EmojiConfigHolder).config as androidx.emoji2.text.j_2).c
        // Each call builds a new `ServiceClient`, so callers do not share an instance.
        return ServiceClient(context)
    }

    companion object {
        @JvmStatic
        fun buildFileName(url: String?, extension: String?): String {
            val ext = extension ?: "pdf"
            return if (url == null) "${UUID.randomUUID()}.$ext" else "${url.hashCode()}.$ext"
        }

        @JvmStatic
        fun resolveFileName(url: String?, extension: String?, appendHash: Boolean): String? {
            val ext = extension ?: "pdf"
            val deepLink = if (url != null) DeepLink(Uri.parse(url)) else null
            var name: String? = deepLink?.params?.get("sa-filename")
            if (name == null) {
                name = deepLink?.uri?.lastPathSegment
            }
            return if (deepLink != null) {
                // A name that already ends with the extension is returned unchanged, even when
                // `appendHash` is true, so the extension is never doubled.
                if (name != null && name.endsWith(".$ext")) {
                    name
                } else if (name != null && appendHash) {
                    // `url` cannot be null here because `deepLink` is only built from a non-null
                    // URL.
                    name + "_" + url.hashCode() + "." + ext
                } else if (name != null) {
                    "$name.$ext"
                } else {
                    "${url.hashCode()}.$ext"
                }
            } else {
                null
            }
        }
    }
}
