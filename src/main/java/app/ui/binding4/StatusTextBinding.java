/*
 * One binding class serving several layouts, where variant picks the behaviour in each overridden
 * method. Variants 0 and 1 have nothing to bind, so a rebind only clears the flags. Any other
 * variant (the view-mapping constructor sets 2) sets an accessibility text from a string resource
 * on textView. This happens on the first rebind and again after invalidateAll. Every variant
 * shares a single dirty bit, 0x1.
 */
package app.ui.binding4;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import app.masking.ViewUtils;

/**
 * Binding shared by several layouts; {@link #variant} selects which layout's behaviour applies.
 */
public final class StatusTextBinding extends ViewDataBinding {

  public final int variant;
  public final View textView;
  public long dirtyFlags;

  /**
   * Takes the variant and the view group directly. dirtyFlags starts at zero, so nothing binds
   * until invalidateAll.
   */
  public StatusTextBinding(int variant, View view, ViewGroup group) {
    super(null, view, 0);
    this.variant = variant;
    textView = group;
  }

  public StatusTextBinding(View view) {
    // Two slots: the LinearLayoutCompat root at 0 and the text view at 1.
    this(view, ViewDataBinding.mapBindings(null, view, 2, null, null));
  }

  private StatusTextBinding(View view, Object[] bindings) {
    super(null, view, 0);
    // Fixed at 2, so the methods below take their default branch.
    variant = 2;
    dirtyFlags = -1L;
    ((LinearLayoutCompat) bindings[0]).setTag(null);
    textView = (AppCompatTextView) bindings[1];
    textView.setTag(null);
    setRootTag(view);
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    // All three branches give the same answer, whether any bit is pending.
    switch (variant) {
      case 0:
        synchronized (this) {
          return dirtyFlags != 0;
        }
      case 1:
        synchronized (this) {
          return dirtyFlags != 0;
        }
      default:
        synchronized (this) {
          return dirtyFlags != 0;
        }
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Every variant returns true for any id and stores nothing.
    switch (variant) {
      case 0:
        return true;
      case 1:
        return true;
      default:
        return true;
    }
  }

  @Override
  public final void executeBindings() {
    switch (variant) {
      case 0:
        synchronized (this) {
          dirtyFlags = 0;
          return;
        }
      case 1:
        synchronized (this) {
          dirtyFlags = 0;
          return;
        }
      default: {
        // Takes and clears the pending bits under the lock before touching the view.
        long dirtyFlags = 0;
        synchronized (this) {
          dirtyFlags = this.dirtyFlags;
          this.dirtyFlags = 0;
        }

        // After construction the flags are 0x1, so the text is set once. A second executeBindings
        // finds 0 and skips this step.
        if ((dirtyFlags & 0x1L) != 0) {
          View view = (AppCompatTextView) this.textView;
          ViewUtils.setAccessibilityText(view, view.getResources().getString(2131953071));
        }
        return;
      }
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Sets 0x1 for every variant, but only the default branch of executeBindings acts on it.
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
