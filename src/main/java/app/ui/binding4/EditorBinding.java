package app.ui.binding4;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.mobile.core.async.model.AsyncError;
import app.form2.EmptyFilter;
import app.form2.EmptyOption;
import app.form2.LabeledParcel;
import app.form2.LoadedState;
import app.form2.ParcelableValue;

/**
 * Binds one LabeledParcel item to an editor row. The constructor maps ten view slots, keeps four
 * of them in the superclass and five visibility and text targets here, then marks a full rebind.
 * setItem, or setVariable with id 4, stores the item and sets bit 0. executeBindings takes and
 * clears the flags, then derives each frame's visibility and the title text from the item's
 * runtime type. It writes them to the views only when bit 0 or bit 1 was set.
 */
public final class EditorBinding extends BaseEditorBinding {

    /**
     * Maps four view ids to slots 6 to 9. The constructor also reads slots 0 to 5 from the same
     * array, which have no entries listed here.
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131363668, 6);
        viewIdMap.put(2131362267, 7);
        viewIdMap.put(2131362134, 8);
        viewIdMap.put(2131363565, 9);
    }

    /**
     * Pending-work bits, read and written only inside synchronized(this). The constructor
     * overwrites the -1 initialiser with 2 before it requests the first rebind.
     */
    public long dirtyFlags = -1L;
    public final FrameLayout leadingFrame;
    public final TextView titleText;
    public final FrameLayout trailingFrame;
    public final ProgressBar progressBar;
    public final FrameLayout badgeFrame;
    public EditorBinding ( View view ) {
        // Ten slots: the root in slot 0 plus slots 1 to 9.
        this( view, ViewDataBinding.mapBindings(null, view, 10, null, viewIdMap) );
    }

    // the views are mapped once and handed to the superclass from here
    private EditorBinding ( View view, Object[] objects ) {
        super( view, (Button) objects[8], (ImageView) objects[7], (RecyclerView) objects[9],
                (AppCompatEditText) objects[6] );
        ((ConstraintLayout) objects[0]).setTag( (Object) null );
        // Slots 1 to 5 hold the five views that executeBindings writes, and each one's tag is
        // cleared after the cast.
        leadingFrame = (FrameLayout) objects[1];
        leadingFrame.setTag( (Object) null );
        titleText = (TextView) objects[2];
        titleText.setTag( (Object) null );
        trailingFrame = (FrameLayout) objects[3];
        trailingFrame.setTag( (Object) null );
        progressBar = (ProgressBar) objects[4];
        progressBar.setTag( (Object) null );
        badgeFrame = (FrameLayout) objects[5];
        badgeFrame.setTag( (Object) null );
        this.setRootTag( view );
        synchronized ( this ) {
            // Bit 1 makes the first pass compute every view even with no item set. With a null
            // item the leading, trailing, progress and badge views all get 8 (View.GONE), and the
            // title shows the fallback string resource.
            dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags under the lock means a setItem arriving during binding
        // sets bit 0 again and schedules another pass, instead of being lost.
        synchronized ( this ) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The item is read after the flags are cleared, so an item set after this point is picked
        // up by the next pass.
        LabeledParcel order = this.item;
        // bit 0: item changed, bit 1: full rebind
        long flags = dirtyFlags & 3L;
        int goneVisibility = 8;
        int trailingVisibility = 0;
        String title;
        boolean isEmptyOption;
        boolean isLoaded;
        boolean titleEmpty;
        int leadingVisibility;
        int badgeVisibility;
        int progressVisibility;
        // When neither bit is set, the else branch fills placeholders that are never written,
        // because the write block below needs the same bits.
        if (flags != 0L) {
            boolean isValue;
            boolean isFilter;
            if (order != null) {
                isValue = order instanceof ParcelableValue;
                ParcelableValue option;
                if (isValue) {
                    option = (ParcelableValue) order;
                } else {
                    option = null;
                }
                AsyncError payload;
                // Only a ParcelableValue with a non-null payload supplies a title. Every other
                // case leaves the title null, which later selects the fallback string.
                if (option != null && (payload = option.payload) != null) {
                    title = payload.getTitle();
                } else {
                    title = null;
                }
                // The type tests are independent, so an item that is an instance of several of
                // these types sets several flags.
                isEmptyOption = order instanceof EmptyOption;
                isLoaded = order instanceof LoadedState;
                isFilter = order instanceof EmptyFilter;
            } else {
                isFilter = false;
                isValue = false;
                isEmptyOption = false;
                isLoaded = false;
                title = null;
            }

            if (flags != 0L) {
                if (isValue) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (isEmptyOption) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (isLoaded) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (isFilter) {
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 4096L;
                }
            }

            // TextUtils.isEmpty is true for null as well as for a zero-length string, so a missing
            // payload and an empty title both fall back.
            titleEmpty = TextUtils.isEmpty(title);
            // 0 is View.VISIBLE and 8 is View.GONE. The leading frame shows only for a
            // ParcelableValue, the progress bar only for an EmptyOption and the badge only for an
            // EmptyFilter.
            leadingVisibility = isValue ? 0 : 8;
            progressVisibility = isEmptyOption ? 0 : 8;
            badgeVisibility = isFilter ? 0 : 8;
            if ((dirtyFlags & 3L) != 0L) {
                if (titleEmpty) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
        } else {
            badgeVisibility = 0;
            titleEmpty = false;
            progressVisibility = 0;
            leadingVisibility = 0;
            isEmptyOption = false;
            isLoaded = false;
            title = null;
        }

        String text;
        if ((dirtyFlags & 3L) != 0L) {
            // The trailing frame shows for an EmptyOption or a LoadedState. For example, a
            // LoadedState that is not an EmptyOption gives trailingVisibility 0 and
            // progressVisibility 8.
            boolean trailingVisible = isEmptyOption;
            if (isLoaded) {
                trailingVisible = true;
            }

            // An empty or missing title is replaced by a string resource read through the title
            // view's resources.
            text = titleEmpty ? titleText.getResources().getString(2131952930) : title;

            if ((dirtyFlags & 3L) != 0L) {
                if (trailingVisible) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }

            trailingVisibility = trailingVisible ? 0 : goneVisibility;
        } else {
            text = null;
        }

        // Views are written only when bit 0 or bit 1 was pending, so a pass that starts with
        // neither bit leaves the screen untouched.
        if ((dirtyFlags & 3L) != 0L) {
            leadingFrame.setVisibility(leadingVisibility);
            TextViewBindingAdapter.setText(titleText, text);
            trailingFrame.setVisibility(trailingVisibility);
            progressBar.setVisibility(progressVisibility);
            badgeFrame.setVisibility(badgeVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized ( this ) {
            return dirtyFlags != 0L;
        }

    }

    @Override
    public final boolean setVariable( int variableId, Object variable ) {
        // Variable id 4 is the only id this binding accepts. Any other id returns false and stores
        // nothing.
        if ( 4 == variableId ) {
            this.setItem( (LabeledParcel) variable );
            return true;
        }
        return false;
    }

    @Override
    public final void setItem( LabeledParcel item ) {
        // The item field is written outside the lock, which guards only the flags.
        this.item = item;
        synchronized ( this ) {
            dirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with the full-rebind bit and drops any pending bit 0.
            // executeBindings recomputes from the current item either way.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change, so no field change triggers a rebind.
        return false;
    }
}
