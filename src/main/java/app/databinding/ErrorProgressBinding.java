/*
 * Abstract binding holding an icon, a content recycler, an error widget, a progress bar and a
 * scroll view, each passed once to the constructor; unlike ErrorContentBinding it has no container
 * view.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import kz.garroro.oauth.internal.views.widgets.ContentRecyclerWidget;
import kz.garroro.oauth.internal.views.widgets.ErrorWidget;

public abstract class ErrorProgressBinding extends ViewDataBinding {

	public static final int DEFAULT = 0;

	public final ContentRecyclerWidget recycler;
	public final ProgressBar progressBar;
	public final ErrorWidget errorView;
	public final NestedScrollView scrollView;
	public final AppCompatImageView icon;

	public ErrorProgressBinding(View view, AppCompatImageView icon, ContentRecyclerWidget recycler, ErrorWidget errorView, ProgressBar progressBar,
	                     NestedScrollView scrollView) {
		// Zero observed fields: nothing in this layout is bound to data.
		super(null, view, 0);

		this.icon = icon;
		this.recycler = recycler;
		this.errorView = errorView;
		this.progressBar = progressBar;
		this.scrollView = scrollView;
	}
}
