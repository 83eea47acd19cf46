/*
 * Contract for objects that accept a shared RecyclerView recycled view pool.
 */
package app.chat.scroll;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerPoolOwner {
    void setRecyclerPool(RecyclerView.RecycledViewPool actionFetcherKind);
}
