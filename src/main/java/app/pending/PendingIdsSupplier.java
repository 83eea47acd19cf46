package app.pending;

import collections.CollectionUtils2;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

import queue.PendingItem;
import queue.PendingQueue;

/**
 * Function0 keyed by variant: 1 returns ids of pending items that fit within the snapshot limit;
 * others return the source value.
 */
public final class PendingIdsSupplier implements Function0 {
    public final int variant;
    public final PendingQueue queue;

    public PendingIdsSupplier(PendingQueue pendingQueue, int i) {
        this.variant = i;
        this.queue = pendingQueue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return this.queue.source.get();
            case 1:
                PendingQueue pendingQueue = this.queue;
                // snapshot() is called again for each item's limit check, so a snapshot that
                // changes during the loop may filter against a different limit.
                Iterable<PendingItem> iterable = (Iterable) pendingQueue.snapshot().items;
                ArrayList arrayList = new ArrayList();
                // Keeps only the items that lie fully within the limit.
                for (Object obj : iterable) {
                    PendingItem pendingItem = (PendingItem) obj;
                    boolean offsetValid = false;
                    if (pendingItem.offset >= 0) {
                        offsetValid = true;
                    }
                    // Item needs offset >= 0 and offset + size <= limit, e.g. offset 4, size 6,
                    // limit 10 passes; limit 9 drops it.
                    if (pendingItem.size + pendingItem.offset <= pendingQueue.snapshot().limit && offsetValid) {
                        arrayList.add(obj);
                    }
                }
                // Presized to the filtered count, with 10 as the fallback.
                ArrayList arrayList2 = new ArrayList(CollectionUtils2.sizeOrDefault(arrayList, 10));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    arrayList2.add(Integer.valueOf(((PendingItem) it.next()).id));
                }
                return arrayList2;
            default:
                return this.queue.source.get();
        }
    }
}
