/*
 * Shows a clickable info banner with a fixed subtitle. The loading and empty hooks only swap
 * backgrounds, with hideLoading also hiding the title, and setError puts an error's "target"
 * parameter into the title.
 */
package transfers.ui2

import actions.model.AsyncError
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding2.InfoBannerBinding

class TargetInfoView(context: Context, onClick: (() -> Unit)?) : LinearLayout(context, null, 0), TransferStateView {
    val binding: InfoBannerBinding

    init {
        val inflater = LayoutInflater.from(context)
        val binder = InfoBannerBinding.inflate(inflater, this, true)
        binder.setClickHandler(DelegatingAction(onClick, 1))
        val subtitle = context.getString(R.string.transfer_to_card_info)
        binder.subtitleView.setText(subtitle)
        binding = binder
    }

    override fun showLoading() {
        binding.root.setBackgroundResource(2131231965)
        binding.contentLayout.setBackgroundResource(2131099840)
    }

    override fun hideLoading() {
        binding.root.setBackgroundResource(2131099840)
        // The title stays gone until setError shows it again.
        binding.titleView.setVisibility(8)
    }

    override fun showEmpty() {
        binding.root.setBackgroundResource(R.drawable.background_edittext_error)
    }

    override fun clear() {
    }

    override fun setError(error: AsyncError) {
        // Without a "target" parameter, the title keeps its current visibility and text.
        val target = error.parameters["target"] as String?
        if (target != null) {
            binding.titleView.setVisibility(0)
            binding.titleView.setText(target)
        }
    }
}
