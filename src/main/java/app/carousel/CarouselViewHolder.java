package app.carousel;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holder of one carousel item (ActionsAdapter kind 9): the item's binding, whose root is the item
 * view.
 */
public final class CarouselViewHolder extends RecyclerView.ViewHolder {
    public final ViewBinding binding;

    public CarouselViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
