package app.core

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import kz.garroro.core_ui.common.views.icon_badge.view.IconBadge

/**
 * The containers' header (the session-state layout SessionStateBinding.bind reads, variant 7)
 * with its views typed. SessionStateBinding holds them in untyped fields because the renaming
 * merged that view binding with unrelated holders; the tab and modal containers read them through
 * ModalBinding under the same field names: the toolbar (sessions) with its title (valueFlow) and
 * subtitle/city line (metadataMap), the content container (scope), the close icon
 * (targetProvider), the badge (job), the retry text (state) and the placeholder (extra).
 * Listed in build/excluded-sources.txt until IconBadge (in the knot) compiles.
 */
class SessionStateViews(
    val primary: LinearLayout,
    val job: IconBadge,
    val state: TextView,
    val scope: LinearLayout,
    val sessions: Toolbar,
    val metadataMap: TextView,
    val targetProvider: AppCompatImageView,
    val signalFlow: View,
    val valueFlow: TextView,
    val extra: ConstraintLayout,
) {
    /** The header's root, as a view binding names it. */
    val root: LinearLayout get() = primary

    companion object {
        /** The typed views of a header binding in view form (the fields bind() filled, in order). */
        @JvmStatic
        fun of(
            primary: Any?, job: Any?, state: Any?, scope: Any?, sessions: Any?, metadataMap: Any?,
            targetProvider: Any?, signalFlow: Any?, valueFlow: Any?, extra: Any?,
        ) = SessionStateViews(
            primary as LinearLayout, job as IconBadge, state as TextView, scope as LinearLayout,
            sessions as Toolbar, metadataMap as TextView, targetProvider as AppCompatImageView,
            signalFlow as View, valueFlow as TextView, extra as ConstraintLayout,
        )
    }
}
