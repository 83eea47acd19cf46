package app.linkbinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * A link widget row of a widget list: the row ([viewLink], which takes the widget's background) and
 * the link text ([itemLink]); [variant] says which layout it was bound from (ActionsAdapter kind 13).
 */
public final class LinkWidgetBinding implements ViewBinding {
    public final int variant;
    public final FrameLayout viewLink;
    public final TextView itemLink;

    public LinkWidgetBinding(int variant, FrameLayout viewLink, TextView itemLink) {
        this.variant = variant;
        this.viewLink = viewLink;
        this.itemLink = itemLink;
    }

    @Override
    public FrameLayout getRoot() {
        return viewLink;
    }
}
