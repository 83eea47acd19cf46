package app.factory2;

import app.layout.ItemParams;

/**
 * Builds a result from the old and new row parameters, a special flag and a position.
 */
public interface ItemFactory {
    InputProcessorResult create(ItemParams row, ItemParams new_row, boolean special, int pos);
}
