package mapping.tables

import android.widget.FrameLayout
import app.callbacks.ActionsAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import modules.AppConfig

/**
 * binding.root must be a FrameLayout, otherwise construction throws ClassCastException.
 */
class FrameLayoutViewHolder(val owner: ActionsAdapter?, val binding: AppConfig) : BlockViewHolderBase(binding.root as FrameLayout)
