/*
 * Binds a summary model and a click handler to a Button and a TextView. Setters store the value,
 * set a dirty bit under the instance lock and request a rebind. executeBindings takes and clears
 * the bits in one locked step, writes the summary title and, when bit 4 is set, attaches the click
 * listener. Clicks reach onItemClick, which calls whatever handler is stored at that moment.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.transfers.history.ActionRunner;
import app.model16.SummaryModel;
import ui.click.ActionClickListener;
import app.ui.listener.OnItemSelectedListener;

public final class ActionButtonBindingImpl extends ActionButtonBinding implements OnItemSelectedListener {
   public static final int DEFAULT_VALUE;
   public final Button mboundView1;
   public ActionRunner mClickHandler;
   public final ActionClickListener mCallback3;
   public final TextView mboundView2;
   public SummaryModel mSummary;
   // bit 1: click handler, bit 2: summary, bit 4: initial binding
   public long mDirtyFlags;

   static {
      DEFAULT_VALUE = 0;
   }

   public ActionButtonBindingImpl(View root) {
      // The three-slot array holds the root LinearLayout in slot 0, the TextView in slot 1 and the
      // Button in slot 2, as the casts below show.
      this(root, mapBindings(null, root, 3, null, null));
   }

   private ActionButtonBindingImpl(View root, Object[] bindings) {
      super(null, root, 0);
      Button button = (Button)bindings[2];
      TextView textView = (TextView)bindings[1];
      this.mboundView1 = button;
      this.mboundView2 = textView;
      this.mDirtyFlags = -1L;
      this.mboundView1.setTag((Object)null);
      this.mboundView2.setTag((Object)null);
      ((LinearLayout)bindings[0]).setTag((Object)null);
      setRootTag(root);
      this.mCallback3 = new ActionClickListener(1, 3, this);
      synchronized(this) {
         // Leaves only bit 4, so the first pass attaches the listener and writes the text, which
         // stays null until setSummary runs.
         this.mDirtyFlags = 4L;
      }
      requestRebind();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         boolean pending;
         if (this.mDirtyFlags != 0L) {
            pending = true;
         } else {
            pending = false;
         }

         return pending;
      }
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      boolean handled = true;
      // Id 1 is the click handler and 3 the summary; other ids return false. A value of the wrong
      // type throws ClassCastException.
      if (1 == variableId) {
         this.setClickHandler((ActionRunner)value);
      } else if (3 == variableId) {
         this.setSummary((SummaryModel)value);
      } else {
         handled = false;
      }

      return handled;
   }

   public final void setClickHandler(ActionRunner clickHandler) {
      this.mClickHandler = clickHandler;
      synchronized(this) {
         // executeBindings never tests bit 1, so this rebind changes no view; the new handler
         // takes effect through onItemClick.
         this.mDirtyFlags |= 1L;
      }

      // The flag is set under the lock before the rebind is requested, so executeBindings sees it.
      this.notifyChange();
      this.requestRebind();
   }

   public final void setSummary(SummaryModel summary) {
      this.mSummary = summary;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }

      this.notifyChange();
      this.requestRebind();
   }

   @Override
   public final void onItemClick(View view, int id) {
      ActionRunner handler = this.mClickHandler;
      if (handler != null) {
         handler.run();
      }

   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Clearing under the lock keeps any bit set during this pass for the next pass.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      SummaryModel summary = this.mSummary;
      // Mask 6 covers the summary and initial bits. Flags 2 gives 2 & 6 = 2 and sets the text;
      // flags 1 gives 0 and skips it.
      long summaryDirty = dirtyFlags & 6L;
      String summaryText;
      if (summaryDirty != 0L && summary != null) {
         summaryText = summary.title;
      } else {
         summaryText = null;
      }

      if ((dirtyFlags & 4L) != 0L) {
         this.mboundView1.setOnClickListener(this.mCallback3);
      }

      if (summaryDirty != 0L) {
         TextViewBindingAdapter.setText(this.mboundView2, summaryText);
      }

   }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
