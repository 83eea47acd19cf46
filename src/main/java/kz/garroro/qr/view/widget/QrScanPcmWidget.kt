/*
 * Hosts a list of home-style widgets and relays their actions to a SessionListener. The adapter
 * calls back through CounterActions, and only onSubmit, onResult and openScreen act. setPcmData
 * animates the enclosing bottom sheet's peek height, reports the block's code and fills the list.
 * Calls made before a listener is set are dropped silently.
 */
package kz.garroro.qr.view.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.analytics6.ActionType
import app.analytics6.WidgetsAnalyticsParams
import app.banners.BlocksItem
import app.carousel.CounterActions
import app.executors.UiHelpers
import app.stories.model.StoriesData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import net.valsarex.SessionListener
import pcm.QrScanPcmWidgetBinding
import providers.HomeWidgetAdapter
import app.qr.sheet.BottomSheetStateHandler
import app.ui.dialog.ViewUtils

class QrScanPcmWidget(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0), CounterActions {

    internal var listener: SessionListener? = null
    /**
     * NONE mode skips synchronization. The first access happens in init, so the adapter exists
     * once construction finishes.
     */
    private val pcmAdapter by lazy(LazyThreadSafetyMode.NONE) {
        HomeWidgetAdapter()
    }

    init {
        val bind = QrScanPcmWidgetBinding.inflate(LayoutInflater.from(context), this, true)

        bind.rvWidget.isMotionEventSplittingEnabled = false
        bind.rvWidget.adapter = pcmAdapter
        // Registers this widget as the adapter's callback target, which routes its actions into
        // the overrides below.
        pcmAdapter.widgetListener = this
    }

    override fun onSubmit(launchUrl: String) {
        listener?.onWarning(launchUrl)
    }

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
    }

    override fun navigateTo(code: String, countryCode: String?) {
    }

    override fun showError(storiesData: StoriesData?) {
    }

    /**
     * Only delegates to UiHelpers.checkWidgetType. The flags argument is not used.
     */
    override fun openScreen(id: Class<*>, widgetName: String, flags: Long?) {
        UiHelpers.checkWidgetType(id, widgetName)
    }

    override fun onResult(type: ActionType, params: WidgetsAnalyticsParams, any: Any?) {
        listener?.onUpdate(type, params)
    }

    fun setListener(listener: SessionListener) {
        this.listener = listener
    }

    var expanded = false

    fun setPcmData(widgetData: BlocksItem) {
        // BottomSheetBehavior.from throws unless this view's layout params belong to a
        // CoordinatorLayout and carry a BottomSheetBehavior.
        BottomSheetBehavior.from(this).apply {
            // With a single target value, the animator reads the current peekHeight as its start
            // value and moves it to the companion's value over 150 ms through the behavior's
            // setter.
            ObjectAnimator.ofInt(this, "peekHeight", QrScanPcmWidget.peekHeight).apply {
                duration = 150
            }.start()
            // A null config or params sends null. A code that is present but not a String throws
            // ClassCastException.
            listener?.onStatus(widgetData.config?.params?.get("code") as String?)
            addBottomSheetCallback(BottomSheetStateHandler(this@QrScanPcmWidget))
        }
        HomeWidgetAdapter.submitItems(pcmAdapter, widgetData.list)
    }

    companion object {
        /**
         * Computed once, when the companion object is first used.
         */
        val peekHeight = ViewUtils.dp(155)
    }
}
