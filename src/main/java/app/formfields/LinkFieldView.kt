/*
 * Wraps a single link view in a padded frame and exposes its text as fieldValue.
 */
package app.formfields

import android.content.Context
import android.widget.FrameLayout
import kz.garroro.core.ui.design_system.core_components.link_default.view.DsLinkDefault2
import app.blackscreen.SwitchedTask

class LinkFieldView(context: Context) : FrameLayout(context) {

	private val linkView = DsLinkDefault2(context)

	var fieldValue
		get() = linkView.text
		set(value) {
			linkView.text = value
		}

	init {
		val padding = resources.getDimensionPixelSize(2131165279)
		val paddingY = resources.getDimensionPixelSize(2131165277)
		setPadding(padding, paddingY, padding, paddingY)
		addView(linkView)
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()

		// The click listener exists only while the view is attached: a new one is set on each
		// attach and cleared on detach.
		linkView.setOnClickListener(SwitchedTask(this, 27) as () -> Unit)
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()

		linkView.onClickListener = null
	}
}
