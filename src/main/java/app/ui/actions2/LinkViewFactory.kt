/*
 * Builds or refreshes design-system link views for an action row, picking the behaviour from an
 * integer kind fixed at construction. Kinds 0, 2 and 4 create a new DsLinkDefault from a Context,
 * and kinds 1 and 3 update an existing link's text and click listener. Any other kind creates a
 * small ghost DsButton. The same text and onClick captured in the constructor are applied in every
 * branch.
 */
package app.ui.actions2

import android.content.Context
import android.text.TextUtils
import android.view.View
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.link_default.view.DsLinkDefault
import model.mode.ButtonSize
import model.mode.ButtonStyle
import app.savedstate.LinkSize

// kind selects whether a view is created from a Context or an existing link view is updated
class LinkViewFactory(
    private val text: String?,
    private val onClick: (() -> Unit)?,
    private val kind: Int
) : (Any?) -> Any? {
    /**
     * The expected target type depends on kind, and a wrong type fails the cast with
     * ClassCastException. Creating branches return the new view. Updating branches return Unit,
     * because their let block ends with setOnClickListener.
     */
    override fun invoke(target: Any?): Any? = when (kind) {
        // Single-line, start-aligned link that is cut with an ellipsis at the end when the text is
        // too long.
        0 -> (target as Context).let {
            val linkView = DsLinkDefault(it)
            linkView.setText(text)
            linkView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)
            linkView.maxLines = 1
            linkView.ellipsize = TextUtils.TruncateAt.END
            linkView.setOnClickListener(ActionClickListener(2, onClick))
            linkView
        }
        // Only the text and listener are reapplied here; the alignment, line limit and ellipsis
        // set at creation stay as they were.
        1 -> (target as DsLinkDefault).let {
            it.setText(text)
            it.setOnClickListener(ActionClickListener(0, onClick))
        }
        // Same build as kind 0, except that the text is end-aligned and a different
        // ActionClickListener variant is used.
        2 -> (target as Context).let {
            val linkView = DsLinkDefault(it)
            linkView.setText(text)
            linkView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END)
            linkView.maxLines = 1
            linkView.ellipsize = TextUtils.TruncateAt.END
            linkView.setOnClickListener(ActionClickListener(3, onClick))
            linkView
        }
        3 -> (target as DsLinkDefault).let {
            it.setText(text)
            it.setOnClickListener(ActionClickListener(1, onClick))
        }
        // Medium link size with no line limit or ellipsis, so long text is not cut to one line
        // here.
        4 -> (target as Context).let {
            val linkView = DsLinkDefault(it)
            linkView.size = LinkSize.M
            linkView.setText(text)
            linkView.setOnClickListener(ActionClickListener(11, onClick))
            linkView
        }
        else -> (target as Context).let {
            val buttonView = DsButton(it)
            buttonView.setText(text)
            buttonView.size = ButtonSize.S
            buttonView.style = ButtonStyle.GHOST
            // Unlike the link branches, a null onClick leaves the button with no click listener at
            // all.
            if (onClick != null) {
                buttonView.setOnClickListener(ActionClickListener(15, onClick))
            }
            buttonView
        }
    }
}
