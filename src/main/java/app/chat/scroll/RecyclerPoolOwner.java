package app.chat.scroll;

import p4.ActionFetcherKind;

/**
 * Implemented by views that accept a shared recycler pool.
 */
public interface RecyclerPoolOwner {
    void setRecyclerPool(ActionFetcherKind actionFetcherKind);
}
