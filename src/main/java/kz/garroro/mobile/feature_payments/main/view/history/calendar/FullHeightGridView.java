/*
 * Measures a GridView with an effectively unbounded height so it grows to fit all of its cells.
 */
package kz.garroro.mobile.feature_payments.main.view.history.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView, высота которого вмещает все ячейки, без прокрутки.
 */
@Deprecated
public class FullHeightGridView extends GridView {

    public FullHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits within the size bits of a MeasureSpec, and AT_MOST with this
        // cap lets the grid take whatever height its cells need.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
