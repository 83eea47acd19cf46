/*
 * Document content made of a list of items, stored as the given reference.
 */
package document.viewer;

import java.util.ArrayList;

public final class ItemList implements DocumentContent {
    public final ArrayList items;

    public ItemList(ArrayList arrayList) {
        this.items = arrayList;
    }
}
