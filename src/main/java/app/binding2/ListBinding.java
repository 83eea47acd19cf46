/*
 * Holds a list screen's views, an AppCompatImageView, the ConstraintLayout root and a
 * RecyclerView, each stored once by the constructor.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAGS;

    public final AppCompatImageView iconView;

    public final ConstraintLayout rootLayout;

    public final RecyclerView listView;

    static {
        DEFAULT_FLAGS = 0;
    }

    public ListBinding(View view, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        // Zero observed local fields, so no observable is watched.
        super(null, view, 0);
        this.iconView = appCompatImageView;
        this.rootLayout = constraintLayout;
        this.listView = recyclerView;
    }
}
