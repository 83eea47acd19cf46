/*
 * Abstract binding that holds the four views of an action card, a button, two text views and an
 * image, for a subclass to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionCardBinding extends ViewDataBinding {

	public static final int DEFAULT = 0;

	public final Button actionButton;
	public final TextView titleText;
	public final ImageView imageView;
	public final TextView subtitleText;

	public ActionCardBinding(View view, Button actionButton, TextView titleText, ImageView imageView, TextView subtitleText) {
		// Zero local fields: this binding observes no data objects.
		super(null, view, 0);

		this.actionButton = actionButton;
		this.titleText = titleText;
		this.imageView = imageView;
		this.subtitleText = subtitleText;
	}
}
