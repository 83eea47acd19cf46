/*
 * Abstract binding holding six views of one layout: an icon, a content recycler, an error widget,
 * a container, a progress bar and a scroll view, each set once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import kz.garroro.oauth.internal.views.widgets.ContentRecyclerWidget;
import kz.garroro.oauth.internal.views.widgets.ErrorWidget;

public abstract class ErrorContentBinding extends ViewDataBinding {

	public static final int DEFAULT = 0;

	public final ContentRecyclerWidget recycler;
	public final ProgressBar progressBar;
	public final ErrorWidget errorView;
	public final NestedScrollView scrollView;
	public final View container;
	public final AppCompatImageView icon;

	public ErrorContentBinding(View view, AppCompatImageView icon, ContentRecyclerWidget recycler, ErrorWidget errorView
			, View container, ProgressBar progressBar, NestedScrollView scrollView) {
		// Zero observed fields, so no field change can mark this binding dirty.
		super(null, view, 0);

		this.icon = icon;
		this.recycler = recycler;
		this.errorView = errorView;
		this.container = container;
		this.progressBar = progressBar;
		this.scrollView = scrollView;
	}
}
