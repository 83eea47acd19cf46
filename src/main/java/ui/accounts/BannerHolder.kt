/*
 * View holder for banner cells; the binding's root must be a FrameLayout or the constructor's cast
 * throws.
 */
package ui.accounts

import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import android.widget.FrameLayout
import app.loader.WebStorageHolder

class BannerHolder(
    val binding: WebStorageHolder
) : BlockViewHolderBase(binding.root as FrameLayout)
