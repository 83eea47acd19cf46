/*
 * Holds one row binding for a RecyclerView list and recolors that row on request.
 */
package app.transfers.ui3

import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import itembindings.CertificateReplyBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

class ItemViewHolder : BlockViewHolderBase {
    /**
     * The binding's rootLayout is cast to LinearLayout and becomes the holder's item view.
     */
    constructor(itemBinding: CertificateReplyBinding) : super(itemBinding.rootLayout as LinearLayout) {
        this.binding = itemBinding
    }

    val binding: CertificateReplyBinding

    /**
     * Both arguments are color resource ids, resolved through the root's context. The container's
     * background takes the first color, and the primary and secondary texts both take the second.
     */
    fun bindColors(@ColorRes container: Int, @ColorRes number: Int) {
        val root = binding.rootLayout as LinearLayout
        (binding.container as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(root.context, container))
        (binding.primaryText as TextView).setTextColor(ContextCompat.getColor(root.context, number))
        (binding.secondaryText as TextView).setTextColor(ContextCompat.getColor(root.context, number))
    }
}
