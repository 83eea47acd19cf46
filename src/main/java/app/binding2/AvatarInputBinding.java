/*
 * Holds final references to an avatar layout's views (a circular avatar, title, subtitle and value
 * texts, an EditTextInputLayout and a LinearLayout), assigned once in the constructor; being
 * abstract and without binding methods, it is used only through a subclass.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kz.garroro.mobile.view.widgets.CircleImageView;
import kz.garroro.mobile.transfers.process.views.EditTextInputLayout;

public abstract class AvatarInputBinding extends androidx.databinding.ViewDataBinding {
   public static final int noIdValue = 0;
   public final CircleImageView avatarView;
   public final LinearLayout contentLayout;
   public final EditTextInputLayout inputLayout;
   public final TextView subtitleText;
   public final TextView titleText;
   public final TextView valueText;

   /**
    * Parameter order differs from field order, and three parameters are TextViews, so callers must
    * match them by position.
    */
   public AvatarInputBinding(View root, EditTextInputLayout inputLayout, CircleImageView avatarView, TextView titleText, TextView subtitleText, TextView valueText, LinearLayout contentLayout) {
      super(null, root, 0);
      this.inputLayout = inputLayout;
      this.avatarView = avatarView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.valueText = valueText;
      this.contentLayout = contentLayout;
   }
}
