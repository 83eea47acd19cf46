package app.transfers.ui3

import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import h2.b_2
import itembindings.CertificateReplyBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

/**
 * Certificate reply row; the root binding view must be a LinearLayout.
 */
class ItemViewHolder : BlockViewHolderBase {
    constructor(itemBinding: CertificateReplyBinding) : super(itemBinding.rootLayout as LinearLayout) {
        this.binding = itemBinding
    }

    val binding: CertificateReplyBinding

    /**
     * Both arguments are color resource ids, resolved against the root view's context. The second
     * one colors the primary and secondary text alike.
     */
    fun bindColors(@ColorRes container: Int, @ColorRes number: Int) {
        val root = binding.rootLayout as LinearLayout
        (binding.container as ConstraintLayout).setBackgroundColor(b_2.getColor(root.context, container))
        (binding.primaryText as TextView).setTextColor(b_2.getColor(root.context, number))
        (binding.secondaryText as TextView).setTextColor(b_2.getColor(root.context, number))
    }
}
