/*
 * A GridView that measures to the full height of all its items instead of the height its parent
 * offers.
 */
package kz.garroro.mobile.feature_calendar.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Расширение GridView, занимающее высоту всех своих элементов
 */

class FullHeightGridView extends GridView {

    public FullHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is far beyond any screen, yet it fits below a MeasureSpec's two
		// mode bits. With AT_MOST the grid can size to all its rows, and the parent's height limit
		// is discarded.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
