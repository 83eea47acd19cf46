/*
 * Shows a full-screen overlay for a web page, either as a loading state or as one of three error
 * messages (no connection, service unavailable, web view unavailable). Every constructor runs
 * initView, which inflates the layout, looks up the views and sets the retry label and background.
 * After that, showLoading, showError and showWebViewUnavailable only fill in the title and
 * description texts and switch visibility between the loading and failed blocks. Each text is read
 * from either a "common_" string resource or its plain counterpart, depending on useLocalized.
 */
package kz.garroro.mobile.view.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment

/**
 * Кастомный лэйаут для экранов WebView с ошибками
 */
class WebPageErrorLayout : ConstraintLayout {

    /**
     * The failed and loading blocks are shown one at a time: each show method sets one of them
     * VISIBLE and the other GONE.
     */
    private lateinit var failedBlock: View
    private lateinit var loadingBlock: View
    private lateinit var reload: Button
    private lateinit var errorTitle: TextView
    private lateinit var errorDescription: TextView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Every constructor calls this, so the lateinit fields are assigned before any public method
     * can use them. Inflating with this view as the root attaches the layout's children directly
     * to it.
     */
    private fun initView() {
        val view = View.inflate(context, R.layout.layout_webpage_error, this)
        failedBlock = view.findViewById(R.id.failed_block)
        loadingBlock = view.findViewById(R.id.loading_block)
        view.findViewById<ImageView>(R.id.no_internet_failed_block)
            .setImageResource(R.drawable.no_internet_gray)
        reload = view.findViewById(R.id.webpage_reload_button)
        errorTitle = view.findViewById(R.id.webpage_error_title)
        errorDescription = view.findViewById(R.id.webpage_error_description)
        // The retry label is chosen only once, at construction, so a later change in useLocalized
        // does not affect it.
        reload.text = view.context.getString(if (useLocalized) R.string.common_retry else R.string.retry)
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorForeground))
    }

    fun setReloadOnClickListener(l: (View) -> Unit) {
        reload.setOnClickListener { l(it) }
    }

    /**
     * With a network available, the failure is reported as the service being unavailable. Without
     * one, it is reported as no connection.
     */
    fun showError(isNetworkAvailable: Boolean) {
        if (isNetworkAvailable) {
            showServiceUnavailableView()
        } else {
            showFailedView()
        }
    }

    fun showLoading() {
        failedBlock.visibility = View.GONE
        loadingBlock.visibility = View.VISIBLE
    }

    fun showWebViewUnavailable() {
        errorTitle.text = context.resources.getString(
            if (useLocalized) R.string.common_webview_not_available_title
            else R.string.webview_not_available_title
        )
        errorDescription.text = context.resources.getString(
            if (useLocalized) R.string.common_webview_not_available_description
            else R.string.webview_not_available_description
        )
        failedBlock.visibility = View.VISIBLE
        loadingBlock.visibility = View.GONE
    }

    private fun showFailedView() {
        errorTitle.text = context.resources.getString(
            if (useLocalized) R.string.common_network_no_connection
            else R.string.network_no_connection
        )
        errorDescription.text = context.resources.getString(
            if (useLocalized) R.string.common_network_check_connection
            else R.string.network_check_connection
        )
        failedBlock.visibility = View.VISIBLE
        loadingBlock.visibility = View.GONE
    }

    private fun showServiceUnavailableView() {
        errorTitle.text = context.resources.getString(
            if (useLocalized) R.string.common_web_service_unavailable
            else R.string.web_service_unavailable
        )
        errorDescription.text = context.resources.getString(
            if (useLocalized) R.string.common_error_default
            else R.string.error_default
        )
        failedBlock.visibility = View.VISIBLE
        loadingBlock.visibility = View.GONE
    }

    /**
     * Evaluated again on every access. It is true only when the context is a BaseFragment whose
     * flow is non-null and has useLocalized set. Any other context, or a null flow, gives false
     * and selects the strings without the "common_" prefix.
     */
    private val useLocalized: Boolean
        get() = (context as? BaseFragment)?.flow?.useLocalized == true
}
