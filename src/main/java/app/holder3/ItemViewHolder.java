package app.holder3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// View holder for item list entries.
// Implement bind() to populate the view with item data.
public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * The view is passed unchanged to the base holder.
     */
    public ItemViewHolder(View view) {
        super(view);
    }

    /**
     * viewType matches the value given to the factory when this holder was created.
     */
    public abstract void bind(Item item, int position, int viewType);
}
