/*
 * Holds the multi-line message field's root, label, edit text and spacer, each found once in the
 * inflated layout. Both inflate overloads inflate detached, add the root to the parent only when
 * asked, and then bind. bind is the only caller of the private constructor.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kz.garroro.mobile.R;

/**
 * View binding of text_field_multiline_message (normally generated): the multi-line message field of
 * the transfer form (kz.garroro.mobile.transfers.common.MultilineMessageTextInputLayout) with its
 * floating label and the spacer the label rests on while the field is empty.
 */
public final class TextFieldMultilineMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final EditText messageTextField;

  @NonNull
  public final View spacer;

  private TextFieldMultilineMessageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull EditText messageTextField, @NonNull View spacer) {
    this.rootView = rootView;
    // The root is exposed twice, so rootLayout and getRoot give the same view.
    this.rootLayout = rootView;
    this.labelText = labelText;
    this.messageTextField = messageTextField;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFieldMultilineMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, for a caller that adds it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextFieldMultilineMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root, not the parent, so bind's cast
    // to ConstraintLayout holds.
    View root = inflater.inflate(R.layout.text_field_multiline_message, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFieldMultilineMessageBinding bind(@NonNull View rootView) {
    // The spacer is taken as a plain View with no cast, while a found label or field of another
    // type throws ClassCastException.
    return new TextFieldMultilineMessageBinding((ConstraintLayout) rootView,
        (TextView) rootView.findViewById(R.id.label_text),
        (EditText) rootView.findViewById(R.id.message_text_field),
        rootView.findViewById(R.id.spacer));
  }
}
