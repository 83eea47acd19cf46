package app.callbacks;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;
import schema.ColumnInfo;
import schema.IndexInfo;

/**
 * Room's schema orderings that R8 merged into SortComparator (kinds 24 and 25 the index columns and
 * orders sorted by their position, as SchemaInfoUtil.readIndex sorts them; kinds 26 and 27 the columns
 * and indices sorted by name, as TableInfo's toString sorts them), split out as they stood there. No
 * file builds SortComparator with these kinds; Room sorts its own schema, so they stay listed.
 */
public final class TableInfoComparator implements Comparator {
    public final int kind;

    public TableInfoComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 24:
                return ComparisonsKt.compareValues((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 25:
                return ComparisonsKt.compareValues((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 26:
                return ComparisonsKt.compareValues(((ColumnInfo) obj).key, ((ColumnInfo) obj2).key);
            case 27:
                return ComparisonsKt.compareValues(((IndexInfo) obj).key, ((IndexInfo) obj2).key);
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
