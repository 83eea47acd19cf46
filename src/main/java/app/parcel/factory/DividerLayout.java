/*
 * LinearLayout that can append a thin colored divider view as its last child.
 */
package app.parcel.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class DividerLayout extends LinearLayout {
    public final void addDivider() {
        View view = new View(getContext());
        // Width -1 is MATCH_PARENT; the height comes from a dimension resource and is truncated to
        // whole pixels.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1,
                (int) view.getContext().getResources().getDimension(2131165443)));
        view.setBackgroundColor(androidx.core.content.ContextCompat.getColor(view.getContext(), 2131099899));
        addView(view);
    }

    public DividerLayout(Context context) {
        super(context);
    }
}
