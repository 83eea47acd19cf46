/*
 * View holder for account widget cells that hides the Lottie animation when the root carries a tag
 * under R.id.binded and otherwise shows it.
 */
package ui.accounts

import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import app.common.DialogClickListener as TaskDispatcher
import app.ui.dialog.ViewUtils
import app.widgets.binding.AccountWidgetCellBinding

class LottieHolder(
    val owner: AccountsAdapter,
    val binding: AccountWidgetCellBinding
) : BlockViewHolderBase(binding.rootView as FrameLayout) {

    fun toggleAnimation() {
        val rootView = binding.rootView as FrameLayout
        val binded = rootView.getTag(R.id.binded)
        val lottie = binding.layoutView as LottieAnimationView
        if (binded != null) {
            ViewUtils.hide(lottie)
        } else {
            ViewUtils.show(lottie)
            // Posted instead of run directly, so the task runs on a later pass of the view's
            // message queue after showing.
            lottie.post(TaskDispatcher(binding, 5))
        }
    }
}
