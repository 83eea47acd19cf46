package app.callbacks;

import java.util.Comparator;

import app.prefetch.PrefetchTask;

/**
 * The prefetch task order that R8 merged into SortComparator (RecyclerView's GapWorker task
 * comparator; kind 23), split out as it stood there. No file builds SortComparator with kind 23;
 * RecyclerView's prefetcher sorts its own tasks, so it stays listed.
 */
public final class PrefetchTaskComparator implements Comparator {
    public final int kind;

    public PrefetchTaskComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 23:
                PrefetchTask task = (PrefetchTask) obj;
                PrefetchTask task2 = (PrefetchTask) obj2;
                // tasks with a RecyclerView first, then urgent ones, then higher weight, then shorter distance
                if ((task.recyclerView == null) != (task2.recyclerView == null)) {
                    return task.recyclerView == null ? 1 : -1;
                } else if (task.urgent == task2.urgent) {
                    // Higher weight comes first; on a tie, the smaller distance comes first.
                    int i = task2.weight - task.weight;
                    if (i == 0) {
                        int i2 = task.distance - task2.distance;
                        if (i2 != 0) {
                            return i2;
                        }
                        return 0;
                    }
                    return i;
                } else {
                    // Urgent tasks come before non-urgent ones.
                    return task.urgent ? -1 : 1;
                }
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
