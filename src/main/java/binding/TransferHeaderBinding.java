package binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
base binding class with a layout and a title
*/
public abstract class TransferHeaderBinding extends ViewDataBinding {

  /**
   * Zero means no id.
   */
  public static final int DEFAULT_ID = 0;

  public final ConstraintLayout layout;

  public final TextView title;

  /**
  @param rootView root view element
  @param layout layout element
  @param title title element
  */
  public TransferHeaderBinding(View rootView, ConstraintLayout layout, TextView title){
    // Zero local field ids and no component; the binding observes nothing.
    super(null, rootView, 0);
    this.layout = layout;
    this.title = title;
  }
}
