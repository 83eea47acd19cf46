package app.pending;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;

/**
 * Function0 keyed by variant over a lazy list: 1 returns the indexes of the visible items that fit
 * fully within the viewport; others return the first visible item's index.
 */
public final class PendingIdsSupplier implements Function0 {
    public final int variant;
    public final LazyListState queue;

    public PendingIdsSupplier(LazyListState pendingQueue, int i) {
        this.variant = i;
        this.queue = pendingQueue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return this.queue.getFirstVisibleItemIndex();
            case 1:
                LazyListState pendingQueue = this.queue;
                // The layout info is read again for each item's limit check, so a layout that
                // changes during the loop may filter against a different limit.
                Iterable<LazyListItemInfo> iterable = (Iterable) pendingQueue.getLayoutInfo().getVisibleItemsInfo();
                ArrayList arrayList = new ArrayList();
                // Keeps only the items that lie fully within the limit.
                for (Object obj : iterable) {
                    LazyListItemInfo pendingItem = (LazyListItemInfo) obj;
                    boolean offsetValid = false;
                    if (pendingItem.getOffset() >= 0) {
                        offsetValid = true;
                    }
                    // Item needs offset >= 0 and offset + size <= limit, e.g. offset 4, size 6,
                    // limit 10 passes; limit 9 drops it.
                    if (pendingItem.getSize() + pendingItem.getOffset() <= pendingQueue.getLayoutInfo().getViewportEndOffset() && offsetValid) {
                        arrayList.add(obj);
                    }
                }
                // Presized to the filtered count, with 10 as the fallback.
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    arrayList2.add(Integer.valueOf(((LazyListItemInfo) it.next()).getIndex()));
                }
                return arrayList2;
            default:
                return this.queue.getFirstVisibleItemIndex();
        }
    }
}
