/*
 * Shows a section title as a RecyclerView item, and hides the title view when the text is empty.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.TitleBaseBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

internal class HeaderViewHolder private constructor(private val binding: TitleBaseBinding) :
	BlockViewHolderBase(binding.root) {
	/**
	 * The public constructor inflates the binding from the parent list, so callers only pass the
	 * RecyclerView.
	 */
	constructor(parent: RecyclerView) : this(parent.inflateBinding())

	private companion object {
		private fun RecyclerView.inflateBinding(): TitleBaseBinding {
			val inflater = LayoutInflater.from(context)
			// attachToParent is false because RecyclerView attaches item views itself.
			val binding = TitleBaseBinding.inflate(inflater, this, false)
			return binding
		}
	}

	fun bindHeader(header: String) {
		binding.title.text = header
		if (header.isEmpty()) {
			binding.title.visibility = View.GONE
		}
	}
}
