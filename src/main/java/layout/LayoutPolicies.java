package layout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * Foundation layout's measure policies and scope objects through their JVM-public (published) members, the ones
 * Row, Column and Box inline into their callers, for {@link ComposeCalls}.
 */
public final class LayoutPolicies {

    private LayoutPolicies() {
    }

    /** The measure policy a Row node of the arrangement and alignment takes, remembered in the composer. */
    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal horizontalArrangement,
            Alignment.Vertical verticalAlignment, Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed);
    }

    /** The measure policy a Column node of the arrangement and alignment takes, remembered in the composer. */
    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical verticalArrangement,
            Alignment.Horizontal horizontalAlignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed);
    }

    /** The measure policy a Box node of the alignment takes (cached for the common alignments). */
    public static MeasurePolicy boxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    /** Foundation's one RowScope. */
    public static RowScope rowScope() {
        return RowScopeInstance.INSTANCE;
    }

    /** Foundation's one ColumnScope. */
    public static ColumnScope columnScope() {
        return ColumnScopeInstance.INSTANCE;
    }

    /** Foundation's one BoxScope. */
    public static BoxScope boxScope() {
        return BoxScopeInstance.INSTANCE;
    }
}
