/*
 * Info banner for the source field with the disabled-accounts subtitle and a ResetViewAction click
 * handler. Its state methods swap backgrounds and the title visibility, and setError shows the
 * "source" error text as the title.
 */
package transfers.ui2

import actions.model.AsyncError
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding2.InfoBannerBinding

class SourceFieldView(
        context: Context, callback: WidgetCallbackInvoker?
): LinearLayout(context, null, 0), TransferStateView {

    val binding: InfoBannerBinding

    init {
        binding = InfoBannerBinding.inflate(LayoutInflater.from(context), this, true)

        with (binding) {
            // ResetViewAction receives both the callback and the binding it can reset.
            setClickHandler(
                ResetViewAction(callback, binding)
            )
            subtitleView.text =
                context.getString(R.string.info_banner_subtitle_disabled_accounts)
        }
    }

    override fun showLoading() {
        with(binding) {
            root.setBackgroundResource(R.drawable.background_div_top_bottom)
            contentLayout.setBackgroundResource(R.color.grayEbony)
        }
    }

    /**
     * Hiding the title here also removes any error text shown by setError.
     */
    override fun hideLoading() {
        with(binding) {
            root.setBackgroundResource(R.color.grayEbony)
            titleView.visibility = GONE
        }
    }

    override fun showEmpty() {
        binding.root.setBackgroundResource(R.drawable.background_card)
    }

    override fun clear() { }

    override fun setError(error: AsyncError) {

        // The title changes only when the error has a "source" text; otherwise it keeps its
        // current state.
        val sourceError = error.parameters["source"] as String?
        if (sourceError != null) {
            with (binding) {
                titleView.visibility = VISIBLE
                titleView.text = sourceError
            }
        }

    }
}
