/*
 * Abstract binding holding a button, two icons and two text views of one layout, each set once in
 * the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonTextBinding extends ViewDataBinding {

	public static final int DEFAULT = 0;

	public final TextView titleText;
	public final ImageView leftIcon;
	public final Button actionButton;
	public final ImageView rightIcon;
	public final TextView subtitleText;

	/**
	 * Arguments come in a different order from the fields: button, left icon, title, right icon,
	 * subtitle.
	 */
	public ButtonTextBinding(View view, Button actionButton, ImageView leftIcon, TextView titleText, ImageView rightIcon,
	                  TextView subtitleText) {
		super(null, view, 0);

		this.actionButton = actionButton;
		this.leftIcon = leftIcon;
		this.titleText = titleText;
		this.rightIcon = rightIcon;
		this.subtitleText = subtitleText;
	}
}
