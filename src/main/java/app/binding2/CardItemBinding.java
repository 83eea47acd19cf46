/*
 * Holds ten views of one layout as final fields for direct access and declares no binding
 * variables. A subclass such as ProfileHeaderBindingImpl maps the views from a view tree and
 * passes them in.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import kz.garroro.core_ui.common.IconView;

public abstract class CardItemBinding extends ViewDataBinding {
	public static final int version;
	public final IconView iconLeft;
	public final IconView iconRight;
	public final LinearLayout container;
 public final ConstraintLayout rootLayout;
	public final LinearLayout leftPanel;
	public final LinearLayout rightPanel;
	public final View divider;
	public final AppCompatImageView badge;
	public final IconView iconStart;
	public final IconView iconEnd;

	public CardItemBinding(View view, IconView iconStart, IconView iconEnd, LinearLayout container, ConstraintLayout rootLayout, LinearLayout leftPanel, LinearLayout rightPanel, View divider, AppCompatImageView badge, IconView iconLeft, IconView iconRight) {
		// null gives no binding component and 0 registers no observed fields, so subclasses need
		// no field-change handling.
		super(null, view, 0);
		this.iconLeft = iconStart;
		this.iconRight = iconEnd;
		this.container = container;
this.rootLayout=rootLayout;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
		this.divider = divider;
		this.badge = badge;
		this.iconStart = iconLeft;
		this.iconEnd = iconRight;
	}

	static {
		version = 0;
	}
}
