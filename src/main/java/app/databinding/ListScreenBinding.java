package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.core_ui.common.IconView;

/**
 * Holds the views of a list screen with an empty state and footer.
 */
public abstract class ListScreenBinding extends ViewDataBinding {

	public static final int DEFAULT = 0;

	public final TextView titleText;
	public final IconView icon;
	public final ProgressBar progressBar;
	public final Button actionButton;
	public final ImageView imageView;
	public final ConstraintLayout contentLayout;
	/**
	 * Shown as text when the list has nothing to show.
	 */
	public final TextView emptyText;
	public final RecyclerView recycler;
	public final ConstraintLayout footerLayout;

	public ListScreenBinding(View view, TextView titleText, IconView icon, ProgressBar progressBar, Button actionButton,
	                  ImageView imageView,
	                  ConstraintLayout contentLayout, TextView emptyText, RecyclerView recycler,
	                  ConstraintLayout footerLayout) {
		// Base class gets 0 and no component.
		super(null, view, 0);

		this.titleText = titleText;
		this.icon = icon;
		this.progressBar = progressBar;
		this.actionButton = actionButton;
		this.imageView = imageView;
		this.contentLayout = contentLayout;
		this.emptyText = emptyText;
		this.recycler = recycler;
		this.footerLayout = footerLayout;
	}

	/*
	 * The views under the names the OAuth content widget (ContentRecyclerWidget, whose layout
	 * oauth_content_recycler_widget this binds) gives them. The layout's ids sort in this order:
	 * additionalButton, additionalIcon, authorizeProcess, confirmButton, iconSuccess, privacy,
	 * recyclerContent, which is the order of titleText, icon, progressBar, actionButton, imageView,
	 * emptyText, recycler in the binder's id map.
	 */

	public final TextView getAdditionalButton() {
		return titleText;
	}

	public final IconView getAdditionalIcon() {
		return icon;
	}

	public final ProgressBar getAuthorizeProcess() {
		return progressBar;
	}

	public final Button getConfirmButton() {
		return actionButton;
	}

	public final ImageView getIconSuccess() {
		return imageView;
	}

	public final TextView getPrivacy() {
		return emptyText;
	}

	public final RecyclerView getRecyclerContent() {
		return recycler;
	}
}
