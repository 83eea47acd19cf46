/*
 * Shows either a failure block or a loading block for a web page, on a background that cannot
 * change. The layout file is inflated into this view. The failure block carries a title, a
 * description and a reload button, and the two show methods swap which block is visible. Reload
 * clicks are wrapped in a DispatchingClickListener before being set on the button.
 */
package kz.garroro.mobile.core_common.view.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.focus.DispatchingClickListener
import kz.garroro.mobile.core_common.R

class WebPageErrorLayout constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private lateinit var failedBlock: View
    private lateinit var loadingBlock: View
    private lateinit var reload: Button
    private lateinit var errorTitle: TextView
    private lateinit var errorDescription: TextView

    init {
        // Because a root is given, inflate attaches the layout to this view and returns this view,
        // so the lookups and setBackgroundColor inside run act on the layout itself.
        View.inflate(context, R.layout.layout_error_webpage, this).run {
            failedBlock = findViewById(R.id.failed_block)
            loadingBlock = findViewById(R.id.loading_block)
            reload = findViewById(R.id.reload_button)
            errorTitle = findViewById(R.id.webpage_error_title)
            errorDescription = findViewById(R.id.webpage_error_description)
            reload.text = context.getString(R.string.common_view_reload_button_text)
            setBackgroundColor(ContextCompat.getColor(this.context, R.color.bg_immutable))
        }
    }

    /**
     * [showGenericError] in the form the web page delegates call it: false shows the no-connection
     * texts, true the service error (as the older layout's showError(isNetworkAvailable)).
     */
    fun showError(isNetworkAvailable: Boolean) = showGenericError(!isNetworkAvailable)

    fun showGenericError(isNetworkError: Boolean) {
        // Both branches show the failure block and hide the loading block and differ only in
        // texts. For example, showError(false) becomes showGenericError(true), which shows the
        // no-internet title and description.
        if (isNetworkError) {
            errorTitle.text = resources.getString(R.string.common_view_web_error_no_internet_title)
            errorDescription.text = resources.getString(R.string.common_view_combined_error_no_internet_description)
            failedBlock.isVisible = true
            loadingBlock.isVisible = false
        } else {
            errorTitle.text = resources.getString(R.string.common_view_common_error_title)
            errorDescription.text = resources.getString(R.string.common_view_common_server_error_description)
            failedBlock.isVisible = true
            loadingBlock.isVisible = false
        }
    }

    fun showLoading() {
        failedBlock.isVisible = false
        loadingBlock.isVisible = true
    }

    fun setReloadOnClickListener(l: (View) -> Unit) {
        // The lambda is not set directly; it goes to the button wrapped in
        // DispatchingClickListener with kind 2.
        reload.setOnClickListener(DispatchingClickListener(2, l))
    }
}
