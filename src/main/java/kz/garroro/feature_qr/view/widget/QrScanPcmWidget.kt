/*
 * Shows payment-card actions in a bottom sheet below the QR scanner. PcmAdapter is created lazily
 * and bound in init, and it reports events back to this widget. The widget forwards only URL opens
 * and actions to an optional PcmActionListener and ignores the other events. setPcmData raises the
 * sheet to its peek height, attaches a sheet callback when params exist, and binds the items.
 */
package kz.garroro.feature_qr.view.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import cb.QrScanPcmBinding
import cp.PcmAdapter
import cp.PcmAdapterUtils
import dp.PcmParams
import dp.PcmType
import app.flags4.PcmWidgetData
import fp.PcmEventHandler
import kv.PcmActionListener
import kz.garroro.mobile.R
import mq.PcmEvent
import mv.PcmSheetCallback
import util.dpToPx

class QrScanPcmWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    PcmEventHandler {

    companion object {
        /**
         * 155 dp is converted to pixels once, when the companion object is loaded.
         */
        private val peekHeight = dpToPx(155)
    }

    private var listener: PcmActionListener? = null

    private var pending: Boolean = false

    private val pcmAdapter by lazy(LazyThreadSafetyMode.NONE) { PcmAdapter() }

    init {
        // The layout is inflated without attaching it and then added explicitly, so it becomes the
        // only child of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.qr_scan_pcm_widget, this, false).apply {
            addView(this)
            QrScanPcmBinding.bind(this).run {
                pcmRecyclerView.setMotionEventSplittingEnabled(false)
                pcmRecyclerView.adapter = pcmAdapter
                pcmAdapter.eventListener = this@QrScanPcmWidget
            }
        }
    }

    fun setListener(listener: PcmActionListener) {
        this.listener = listener
    }

    fun setPcmData(widgetData: PcmWidgetData) {
        // BottomSheetBehavior.from throws unless this view's layout params carry a
        // BottomSheetBehavior. The animator changes peekHeight from its current value to 155 dp
        // over 150 ms.
        ObjectAnimator.ofInt(BottomSheetBehavior.from(this), "peekHeight", peekHeight).apply {
            duration = 150
            start()
        }
        widgetData.params?.let { BottomSheetBehavior.from(this).addBottomSheetCallback(PcmSheetCallback(this, it)) }
        PcmAdapterUtils.bind(pcmAdapter, widgetData.items)
    }

    /**
     * If setListener was never called, URL opens and actions are dropped.
     */
    override fun openUrl(launchUrl: String) {
        listener?.onOpenUrl(launchUrl)
    }

    /**
     * Only the type and params are forwarded, and instance is discarded.
     */
    override fun onAction(type: PcmType, params: PcmParams, instance: Any?) {
        listener?.onPcmAction(type, params)
    }

    override fun onCodeScanned(code: String, type: String?) {}

    override fun onEvent(event: PcmEvent?) {}

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {}
}
