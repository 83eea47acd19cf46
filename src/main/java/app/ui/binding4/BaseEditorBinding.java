package app.ui.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import app.form2.LabeledParcel;

/**
 * Holds the editor views plus the bound item, which subclasses read in their executeBindings.
 */
public abstract class BaseEditorBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final Button actionButton;
    public final ImageView iconView;
    public final RecyclerView listView;
    public final AppCompatEditText searchInput;

    static {
        DEFAULT_FLAGS = 0;
    }

    public BaseEditorBinding( View rootView, Button actionButton, ImageView iconView, RecyclerView listView, AppCompatEditText searchInput ) {
        super(null, rootView, 0);
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.listView = listView;
        this.searchInput = searchInput;
    }

    /**
     * Implementations must store the item and schedule a rebind; EditorBinding sets bit 0 and then
     * calls notifyChange and requestRebind.
     */
    public abstract void setItem( LabeledParcel item );

    /**
     * May be null; the subclasses treat null as an item of no known type.
     */
    public LabeledParcel item;
    
}
