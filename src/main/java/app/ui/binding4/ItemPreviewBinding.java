package app.ui.binding4;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import app.ui.dialog.ViewUtils;

/**
 * Binds one LabeledParcel item to a preview row that has an icon. The constructor maps nine slots,
 * keeps slot 1 as the superclass content view and four views here, then sets the full-rebind bit.
 * setVariable with id 4 stores the item and sets bit 0. executeBindings clears the flags and
 * derives the visibilities, caption and icon drawable from the item's type and label. It writes
 * them only when bit 0 or bit 1 was set. Unlike EditorBinding, the icon shows only for a non-empty
 * label, and there is no progress bar.
 */
public final class ItemPreviewBinding extends BaseLayoutBinding {

    /**
     * Maps three ids to slots 6 to 8. The constructor also reads slots 0 to 5 from the same array,
     * which have no entries listed here.
     */
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131363668, 6);
        viewIdMap.put(2131362134, 7);
        viewIdMap.put(2131363565, 8);
    }
    public long dirtyFlags = -1L;
    /**
     * This binding's own item field, set only through setVariable and cast back to LabeledParcel
     * in executeBindings.
     */
    public LabeledParcel item;
    public final FrameLayout leadingFrame;
    public final TextView captionText;
    public final FrameLayout trailingFrame;
    public final FrameLayout badgeFrame;
    public ItemPreviewBinding ( View view ) {
        // Nine slots, numbered 0 to 8.
        this( view, ViewDataBinding.mapBindings(null, view, 9, null, viewIdMap) );
    }

    // the views are mapped once and handed to the superclass from here
    private ItemPreviewBinding ( View view, Object[] objects ) {
        // Slot 1 becomes the superclass content view, which executeBindings then uses as the ImageView.
        super( view, (ImageView) objects[1] );
        // type checks only; these views have no fields here
        Button button = (Button) objects[7];
        RecyclerView listView = (RecyclerView) objects[8];
        AppCompatEditText searchInput = (AppCompatEditText) objects[6];
        ((ImageView) content).setTag( (Object) null );
        ((ConstraintLayout) objects[0]).setTag( (Object) null );
        leadingFrame = (FrameLayout) objects[2];
        leadingFrame.setTag( (Object) null );
        captionText = (TextView) objects[3];
        captionText.setTag( (Object) null );
        trailingFrame = (FrameLayout) objects[4];
        trailingFrame.setTag( (Object) null );
        badgeFrame = (FrameLayout) objects[5];
        badgeFrame.setTag( (Object) null );
        this.setRootTag( view );
        synchronized ( this ) {
            // Bit 1 makes the first pass run with a null item. The icon gets no drawable and
            // visibility 8, every frame gets 8, and the caption shows the fallback string.
            dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so an item set during the pass sets bit 0
        // again and triggers another rebind.
        synchronized ( this ) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The item is read after the flags are cleared, so a later setVariable is picked up by the
        // next pass.
        LabeledParcel item = (LabeledParcel) this.item;
        // bit 0: item changed, bit 1: full rebind
        long flags = dirtyFlags & 3L;

        boolean tag;
        boolean captionReplaced;
        String title;
        int leadingVisibility;
        int badgeVisibility;
        Drawable drawable;
        int iconVisibility;

        if ( flags != 0L ) {
            boolean value;
            String label;
            boolean badgeVisible;
            if ( item != null ) {
                value = item instanceof ParcelableValue;
                tag = item instanceof LoadedState;
                ParcelableValue option;
                if ( value ) {
                    option = (ParcelableValue) item;
                } else {
                    option = null;
                }
                AsyncError payload;
                // The title comes only from a ParcelableValue whose payload is non-null; every
                // other item leaves it null.
                if ( option != null && ( payload = option.payload ) != null ) {
                    title = payload.getTitle();
                } else {
                    title = null;
                }
                // The label is read for any non-null item, and it decides only whether the icon is
                // shown.
                label = item.getLabel();
                badgeVisible = item instanceof EmptyFilter;
            } else {
                title = null;
                badgeVisible = false;
                value = false;
                tag = false;
                label = null;
            }

            if ( flags != 0L ) { if ( value ) { dirtyFlags |= 128L; } else { dirtyFlags |= 64L; } }
            if ( ( dirtyFlags & 3L ) != 0L ) {
                if ( tag ) { dirtyFlags |= 8192L; } else { dirtyFlags |= 4096L; }
            }
            if ( ( dirtyFlags & 3L ) != 0L ) {
                if ( badgeVisible ) { dirtyFlags |= 2048L; } else { dirtyFlags |= 1024L; }
            }

            // 0 is View.VISIBLE and 8 is View.GONE. The leading frame shows only for a
            // ParcelableValue and the badge only for an EmptyFilter.
            leadingVisibility = value ? 0 : 8;
            // captionReplaced is true whenever the title is null or empty. That includes every
            // item that is not a ParcelableValue with a titled payload.
            captionReplaced = TextUtils.isEmpty( title );
            boolean labelEmpty = TextUtils.isEmpty( label );
            badgeVisibility = badgeVisible ? 0 : 8;

            if ( ( dirtyFlags & 3L ) != 0L ) {
                if ( captionReplaced ) { dirtyFlags |= 32768L; } else { dirtyFlags |= 16384L; }
            }
            if ( ( dirtyFlags & 3L ) != 0L ) {
                if ( labelEmpty ) { dirtyFlags |= 520L; } else { dirtyFlags |= 260L; }
            }

            // For a non-empty label the drawable is loaded through the content view's context. An
            // empty label clears the image and hides the view.
            drawable = labelEmpty ? null : ViewUtils.getDrawable( ((ImageView) content).getContext(), 2131231010 );
            iconVisibility = labelEmpty ? 8 : 0;

        } else {
            drawable = null;
            iconVisibility = 0;
            leadingVisibility = 0;
            title = null;
            badgeVisibility = 0;
            captionReplaced = false;
            tag = false;
        }

        boolean trailingVisible;
        // Bit 4096 is set above exactly when bit 0 or 1 is pending and the item is not a
        // LoadedState. So only such items are tested for EmptyOption here, and a LoadedState gets
        // its value from the tag below.
        if ( ( dirtyFlags & 4096L ) != 0L && item != null ) {
            trailingVisible = item instanceof EmptyOption;
        } else {
            trailingVisible = false;
        }

        // The resource string replaces the caption only when the title is empty, and a non-empty
        // payload title is kept. With no pending bit the caption becomes null, but it is not
        // written.
        if ( ( dirtyFlags & 3L ) != 0L ) {
            if ( captionReplaced ) {
                title = captionText.getResources().getString( 2131952930 );
            }
        } else {
            title = null;
        }

        int trailingVisibility;
        if ( ( dirtyFlags & 3L ) != 0L ) {
            // Either an EmptyOption or a LoadedState shows the trailing frame. For example, a
            // LoadedState that was not tested for EmptyOption still becomes visible here.
            if ( tag ) {
                trailingVisible = true;
            }
            if ( ( dirtyFlags & 3L ) != 0L ) {
                if ( trailingVisible ) { dirtyFlags |= 32L; } else { dirtyFlags |= 16L; }
            }
            trailingVisibility = trailingVisible ? 0 : 8;
        } else {
            trailingVisibility = 0;
        }

        // All six views are written together, and only when bit 0 or bit 1 was pending.
        if ( ( dirtyFlags & 3L ) != 0L ) {
            ((ImageView) content).setImageDrawable( drawable );
            ((ImageView) content).setVisibility( iconVisibility );
            leadingFrame.setVisibility( leadingVisibility );
            TextViewBindingAdapter.setText( captionText, title );
            trailingFrame.setVisibility( trailingVisibility );
            badgeFrame.setVisibility( badgeVisibility );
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
        // Only id 4 is accepted. Unlike EditorBinding, the field is assigned inline rather than
        // through a setter, and any other id returns false.
        if ( 4 == variableId ) {
            item = (LabeledParcel) variable;
            synchronized ( this ) {
                dirtyFlags |= 1L;
            }

            notifyChange();
            // notifyChange is called before requestRebind here, the same order as in EditorBinding.setItem.
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with the full-rebind bit and drops any pending bit 0. The next
            // pass recomputes from the current item regardless.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
