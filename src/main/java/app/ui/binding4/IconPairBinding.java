/*
 * Declares two icons, each with its own frame, and a linear layout, for a generated subclass that
 * passes the views in. The base class gets no binding component and no observed fields.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class IconPairBinding extends ViewDataBinding {

  public static final int DEFAULT_STATE;

  public final AppCompatImageView firstIcon;

  public final AppCompatImageView secondIcon;

  public final FrameLayout firstFrame;

  public final LinearLayout layout;

  public final FrameLayout secondFrame;

  static {
    DEFAULT_STATE = 0;
  }

  public IconPairBinding(View view, AppCompatImageView firstIcon, AppCompatImageView secondIcon,
      FrameLayout firstFrame, LinearLayout layout, FrameLayout secondFrame) {
    super(null, view, 0);
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstFrame = firstFrame;
    this.layout = layout;
    this.secondFrame = secondFrame;
  }
}
