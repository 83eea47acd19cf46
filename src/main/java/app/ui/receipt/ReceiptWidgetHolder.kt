package app.ui.receipt

import android.app.ActivityManager
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import app.sellania.PaymentDependencies
import app.chat.action.UpDirection
import app.chat.list.Callback2
import app.dialog2.ConfirmDialog
import app.dialog2.ItemClickEvent
import app.messenger.item.BlockItem
import app.messenger.item.ListItem
import androidx.camera.core.ImageProxy as ImageFrame
import androidx.viewbinding.ViewBinding as BindingHolder
import calls.CallState
import androidx.camera.core.impl.utils.futures.FutureCallback as Listener
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.common_widgets.carousel.InfoItemWidget
import kz.garroro.core_ui.common.widgets.views.info_banner.InfoBannerWidget
import kz.garroro.core_ui.common.widgets.views.promo.PromoWidget
import kz.garroro.core_ui.common.widgets.views_redesign.receipt_info.ReceiptInfoWidgetRedesign
import measurement.MeasurementHost
import measurement.MeasurementService
import app.chat9.MessengerMessagesFragment
import tasks.TaskRunnable
import app.ui.dialog.ViewUtils

// kind decides which wrapped target each member works with.
class ReceiptWidgetHolder(@JvmField var target: Any?, @JvmField val kind: Int) : BindingHolder, Listener<Void?>, Callback2 {

    constructor() : this(null, 6)

    internal constructor(alipayMpmGateway: PaymentDependencies) : this(alipayMpmGateway, 7)

    override fun getRoot(): View? {
        return when (kind) {
            1 -> target as InfoItemWidget?
            2 -> target as View?
            3 -> target as InfoBannerWidget?
            4 -> target as PromoWidget?
            else -> target as ReceiptInfoWidgetRedesign?
        }
    }

    private fun handleError(e: Throwable) {}

    override fun setMessage(value: String) {
        val binding = (target as MessengerMessagesFragment).binding ?: return
        val textView = binding.third as TextView? ?: return
        textView.setText(value)
    }

    /**
     * Restarts the session only when the stored one has expired and the process is currently
     * foreground; a background process just marks the session as needing a start.
     */
    fun checkForegroundSession() {
        val measurementService = target as MeasurementService
        measurementService.ensureInitialized()
        val sessionState = measurementService.sessionState()
        val core = measurementService.host as MeasurementHost
        // The expiry check and the later start both read the host clock, so they use the same time
        // source.
        if (sessionState.isExpired(core.clock.currentTimeMillis())) {
            measurementService.sessionState().sessionFlag.set(true)
            val processInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(processInfo)
            // Only the foreground importance level counts; visible or service processes leave the
            // flag set without starting a session.
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                measurementService.logger.infoLog.log("Detected application was in foreground")
                startSession(core.clock.currentTimeMillis())
            }
        }
    }

    /**
     * Order matters: expiry is checked against the previous last activity before lastActivity is
     * overwritten with time, otherwise a long gap would never look expired.
     */
    fun onTimeout(time: Long) {
        val measurementService = target as MeasurementService
        measurementService.ensureInitialized()
        measurementService.ensureStarted()
        if (measurementService.sessionState().isExpired(time)) {
            measurementService.sessionState().sessionFlag.set(true)
            (measurementService.host as MeasurementHost).measurement().resetSession()
        }
        measurementService.sessionState().lastActivity.set(time)
        // The flag may have been set here or earlier by checkForegroundSession, so a pending start
        // is honoured even when this call found no expiry.
        if (measurementService.sessionState().sessionFlag.get()) {
            startSession(time)
        }
    }

    fun startSession(time: Long) {
        val measurementService = target as MeasurementService
        measurementService.ensureInitialized()
        val core = measurementService.host as MeasurementHost
        // When the host is disabled, nothing is touched: lastActivity, the flag and the session id
        // all stay as they were.
        if (!core.isEnabled()) {
            return
        }
        measurementService.sessionState().lastActivity.set(time)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        measurementService.logger.infoLog.log("Session started, time", elapsedRealtime)
        // The session id is the start time in whole seconds, e.g. time 1700000123456 gives
        // 1700000123.
        val value = time / 1000
        measurementService.measurement().logSessionStart(time, value, "auto", "_sid")
        measurementService.sessionState().sessionStart.set(value)
        // Clearing the flag after recording the start keeps the next onTimeout from starting a
        // second session.
        measurementService.sessionState().sessionFlag.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", value)
        measurementService.measurement().logEvent("auto", "_s", bundle, time)
        val value2 = measurementService.sessionState().referrer.read()
        // The referrer event is sent only when a non-empty referrer is stored.
        if (!TextUtils.isEmpty(value2)) {
            val bundle2 = Bundle()
            bundle2.putString("_ffr", value2)
            measurementService.measurement().logEvent("auto", "_ssr", bundle2, time)
        }
    }

    override fun animateIn() {
        val binding = (target as MessengerMessagesFragment).binding ?: return
        val textView = binding.third as TextView? ?: return
        textView.visibility = View.VISIBLE
        // A running animation is cancelled first so the new slide-in does not fight a pending
        // slide-out.
        val viewPropertyAnimator = textView.animate()
        viewPropertyAnimator?.cancel()
        textView.animate()?.translationY(0f)?.setDuration(200)?.setStartDelay(0)
    }

    override fun animateOut() {
        val binding = (target as MessengerMessagesFragment).binding ?: return
        val textView = binding.third as TextView? ?: return
        val animate = textView.animate()
        animate?.cancel()
        val animator = textView.animate()
        // Slides the view fully above its top edge: a 48 px view with a 16 px top margin moves to
        // -64, after a 500 ms delay.
        val height = textView.height.toFloat()
        val params = textView.layoutParams as? ViewGroup.MarginLayoutParams
        animator.translationY(-(height + (params?.topMargin ?: 0))).setDuration(200).setStartDelay(
            500
        )
    }

    override fun hideIcon() {
        val binding = (target as MessengerMessagesFragment).binding ?: return
        val iconView = binding.fifth as IconView? ?: return
        ViewUtils.hide(iconView)
    }

    /**
     * Only BlockItem clicks reach the view model; other list items are ignored.
     */
    override fun onItemClicked(item: ListItem) {
        val messagesViewModel = (target as MessengerMessagesFragment).messagesViewModel
        var blockItem : BlockItem? = null
        if (item is BlockItem) {
            blockItem = item
        }
        blockItem ?: return
        messagesViewModel.handleIntent(ItemClickEvent(blockItem))
    }


    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ReceiptWidgetHolder {
            // The root must be a ReceiptInfoWidgetRedesign, and kind 5 makes getRoot cast it that
            // way.
            val root = inflater.inflate(2131559086, parent, false) ?: throw NullPointerException("rootView")
            return ReceiptWidgetHolder(root as ReceiptInfoWidgetRedesign, 5)
        }
        @JvmStatic
        fun fromCollectionInfo(i: Int, j: Int, k: Int): ReceiptWidgetHolder {
            // The collection is always created as non-hierarchical; i, j and k pass straight
            // through as rows, columns and selection mode.
            val collectionInfo = AccessibilityNodeInfo.CollectionInfo.obtain(i, j, false, k)
            return ReceiptWidgetHolder(collectionInfo, 0)
        }
    }

    /**
     * Kind 8 closes its ImageFrame on failure; every other kind ignores failures.
     */
    override fun onFailure(throwable: Throwable?) {
        when (kind) {
            8 -> (target as ImageFrame).close()
            else -> {

            }
        }
    }

    /**
     * Kind 8 does nothing on success; every other kind expects a TaskRunnable and runs it.
     */
    override fun onSuccess(t: Void?) {
        when (kind) {
            8 -> {

            }
            else -> {
                (target as TaskRunnable).run()
            }
        }
    }

    override fun onVectorChanged(vector: CallState) {
        if (vector == UpDirection.UP) {
            (target as MessengerMessagesFragment).messagesViewModel.handleIntent(ConfirmDialog())
        }
    }

    override fun showIcon() {
        val binding = (target as MessengerMessagesFragment).binding ?: return
        val iconView = binding.fifth as IconView? ?: return
        ViewUtils.show(iconView)
    }
}
