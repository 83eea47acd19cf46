/*
 * Holds a link item and derives an Android visibility from it: 0 (VISIBLE) when it has a
 * description, otherwise 8 (GONE).
 */
package app.card.view;

import app.transfer8.LinkItem;

public final class CardViewState {
    public final LinkItem item;
    public final int visibility;

    public CardViewState(LinkItem linkItem) {
        this.item = linkItem;
        // A null item and a null description both give 8.
        this.visibility = (linkItem != null ? linkItem.description : null) != null ? 0 : 8;
    }
}
