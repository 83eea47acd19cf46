/*
 * View holder that keeps an optional ActionsAdapter and a SupportHolder whose payload, cast to
 * Button, is the item view.
 */
package mapping.tables

import android.widget.Button
import app.callbacks.ActionsAdapter
import app.feature.support.SupportHolder
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

class ButtonViewHolder(val owner: ActionsAdapter?, val binding: SupportHolder) : BlockViewHolderBase(binding.payload as Button)
