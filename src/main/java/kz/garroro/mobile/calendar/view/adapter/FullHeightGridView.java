package kz.garroro.mobile.calendar.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that reports its full content height, for use inside a scrolling parent.
 */
class FullHeightGridView extends GridView {
    public FullHeightGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Measures with the largest AT_MOST height so every row is laid out instead of scrolling.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 536870911 is 2^29 - 1, the largest size a MeasureSpec can carry; Integer.MIN_VALUE is
        // the AT_MOST mode bits.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}
