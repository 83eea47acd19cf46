package app.callbacks;

import app.model.RatingTag;


import java.util.Comparator;

import app.group.Group;
import app.group.LastMessage;
import app.banners.StoryOffer;
import app.errors.Failures;
import app.grading.GradedItem;
import app.indexing.IndexedItem;
import app.messenger.item.ListItem;
import app.message3.Message2;
import app.ordering.PriorityEntry;
import com.google.android.gms.location.ActivityTransition;
import ui.promo.PromoBanner;
import app.ranking.RankedItem;
import app.search.chips.NavEntry;
import ui.contextmenu.ContextMenuItemData;
import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Ascending by order.
                return ComparisonsKt.compareValues(((app.model.RatingTag) obj).order, ((app.model.RatingTag) obj2).order);
            case 1:
                // Negating isPinned puts pinned groups first.
                return ComparisonsKt.compareValues(Boolean.valueOf(!((Group) obj).isPinned()), Boolean.valueOf(((Group) obj2).isPinned() ^ true));
            case 2:
                // Arguments are swapped, so the newest last message comes first.
                LastMessage lastMessage = ((Group) obj2).getLastMessage();
                Long valueOf = lastMessage != null ? Long.valueOf(lastMessage.getCreated()) : null;
                LastMessage lastMessage2 = ((Group) obj).getLastMessage();
                return ComparisonsKt.compareValues(valueOf, lastMessage2 != null ? Long.valueOf(lastMessage2.getCreated()) : null);
            case 3:
                return ComparisonsKt.compareValues(((app.search.chips.NavEntry) obj).name, ((app.search.chips.NavEntry) obj2).name);
            case 4:
                // Arguments are swapped here, so the order is descending by sortKey.
                return ComparisonsKt.compareValues(((ui.promo.PromoBanner) obj2).sortKey, ((ui.promo.PromoBanner) obj).sortKey);
            case 5:
                return ComparisonsKt.compareValues(((ui.promo.PromoBanner) obj2).sortKey, ((ui.promo.PromoBanner) obj).sortKey);
            case 6:
                // Chosen: the first commit cast to app.transfer8.SubscriptionItem, but kind 6's one builder,
                // BlockDecoder kind 12, sorts the marker's transfer.receipt.SubscriptionItem (as kind 21 does).
                return ComparisonsKt.compareValues(((transfer.receipt.SubscriptionItem) obj2).lastTransferDate, ((transfer.receipt.SubscriptionItem) obj).lastTransferDate);
            case 7:
                // Subtraction can overflow for values far apart, e.g. Integer.MIN_VALUE minus 1,
                // and invert the order; it is correct only for small ranges.
                return ((PriorityEntry) obj).priority - ((PriorityEntry) obj2).priority;
            case 9:
                IndexedItem indexedItem = (IndexedItem) obj;
                return indexedItem.index - ((IndexedItem) obj2).index;
            case 10:
                // This kind never returns; every call throws.
                if (obj == null) {
                    throw Failures.of(obj2);
                }
                throw new ClassCastException();
            case 11:
                return ComparisonsKt.compareValues(((ContextMenuItemData) obj).type, ((ContextMenuItemData) obj2).type);
            case 12:
                return ComparisonsKt.compareValues(((app.banners.StoryOffer) obj2).sortKey, ((app.banners.StoryOffer) obj).sortKey);
            case 13:
                return ComparisonsKt.compareValues(((app.banners.StoryOffer) obj2).sortKey, ((app.banners.StoryOffer) obj).sortKey);
            case 14:
                // Newest first.
                return ComparisonsKt.compareValues(((Message2) obj2).getCreated(), ((Message2) obj).getCreated());
            case 15:
                return ComparisonsKt.compareValues(((ListItem) obj2).getSortKey(), ((ListItem) obj).getSortKey());
            case 16:
                ((RankedItem) obj2).getClass();
                Integer valueOf2 = 2;
                ((RankedItem) obj).getClass();
                // Both sides receive the same constant, so this always returns equal and a stable
                // sort keeps input order.
                return ComparisonsKt.compareValues(valueOf2, valueOf2);
            case 17:
                ((GradedItem) obj2).getClass();
                Integer valueOf3 = 0;
                ((GradedItem) obj).getClass();
                // Always equal, as with kind 16.
                return ComparisonsKt.compareValues(valueOf3, valueOf3);
            case 19:
                return ComparisonsKt.compareValues(((transfer.receipt.SubscriptionItem) obj2).lastTransferDate, ((transfer.receipt.SubscriptionItem) obj).lastTransferDate);
            case 20:
                return ComparisonsKt.compareValues(((app.model.RatingTag) obj).order, ((app.model.RatingTag) obj2).order);
            case 21:
                return ComparisonsKt.compareValues(((transfer.receipt.SubscriptionItem) obj2).lastTransferDate, ((transfer.receipt.SubscriptionItem) obj).lastTransferDate);
            default:
                ActivityTransition pair = (ActivityTransition) obj;
                ActivityTransition pair2 = (ActivityTransition) obj2;
                // Both pairs are passed to the check before their fields are read.
                com.google.android.gms.common.internal.Preconditions.checkNotNull(pair);
                com.google.android.gms.common.internal.Preconditions.checkNotNull(pair2);
                int i3 = pair.getActivityType();
                int i4 = pair2.getActivityType();
                // Ascending by primary, then by secondary; the explicit comparisons avoid
                // subtraction overflow.
                if (i3 == i4) {
                    int i5 = pair.getTransitionType();
                    int i6 = pair2.getTransitionType();
                    if (i5 == i6) {
                        return 0;
                    }
                    return i5 < i6 ? -1 : 1;
                } else if (i3 < i4) {
                    return -1;
                } else {
                    return 1;
                }
        }
    }
}
