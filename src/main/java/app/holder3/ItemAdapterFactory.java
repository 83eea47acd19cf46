package app.holder3;

import android.view.View;

// Factory for item view holders.
public interface ItemAdapterFactory {
    /**
     * Number of grid spans taken by the entry at position.
     */
    int getSpanSize(int position);

    /**
     * Returns the holder that bind() fills for this viewType.
     */
    ItemViewHolder createViewHolder(View parent, int viewType);
}
