/*
 * Abstract binding holding an icon, a content recycler widget, a container view and a scroll view,
 * each given once to the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import kz.garroro.oauth.internal.views.widgets.ContentRecyclerWidget;

public abstract class ContentRecyclerBinding extends ViewDataBinding {

	public final View container;
	public final AppCompatImageView icon;
	public final NestedScrollView scrollView;
	public final ContentRecyclerWidget recycler;
	public static final int DEFAULT = 0;

	public ContentRecyclerBinding(View view, AppCompatImageView icon, ContentRecyclerWidget recycler, View container, NestedScrollView scrollView) {
		// Zero local fields, so no observable data is tracked for this layout.
		super(null, view, 0);

		this.icon = icon;
		this.recycler = recycler;
		this.container = container;
		this.scrollView = scrollView;
	}
}
