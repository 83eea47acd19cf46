/*
 * Stores the arguments of a UiHelpers.renderTable call so Compose can repeat it as a two-argument
 * function taking a Composer and a boxed Integer. Of the two captured ints, size only shapes the
 * change flags, while count is forwarded as the last argument after changed.
 */
package app.transfers.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.call.status.UiHelpers;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.graphics.Color;

import table.TableCellCreator;
import table.TableRowCreator;
import table.TransferMode;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TransferFormLambda implements Function2 {
    /**
     * All twelve fields are final and assigned once in the constructor, so repeated invokes pass
     * identical values to renderTable.
     */
    public final Modifier navigator;
    public final List items;
    public final TransferMode mode;
    public final TableRowCreator source;
    public final TableCellCreator config;
    public final boolean enabled;
    public final boolean visible;
    public final boolean expanded;
    public final Color state;
    public final boolean compact;
    public final int size;
    public final int count;

    public TransferFormLambda(Modifier navigator, List items, TransferMode mode, TableRowCreator source, TableCellCreator config, boolean enabled, boolean visible, boolean expanded, Color state, boolean compact, int size, int count) {
        this.navigator = navigator;
        this.items = items;
        this.mode = mode;
        this.source = source;
        this.config = config;
        this.enabled = enabled;
        this.visible = visible;
        this.expanded = expanded;
        this.state = state;
        this.compact = compact;
        this.size = size;
        this.count = count;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer)first;
        ((Integer)second).intValue();
        // Low bit of size is forced to 1 before RecomposeScopeImplKt.updateChangedFlags; e.g. size 6 becomes 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.size | 1);
        boolean compact = this.compact;
        int count = this.count;
        // Stored values go in constructor order up to compact, then composer, changed and finally
        // count; for example, size 0 and count 2 give changed computed from flags 1 and a trailing
        // 2.
        UiHelpers.renderTable(this.navigator, this.items, this.mode, this.source, this.config, this.enabled, this.visible, this.expanded, this.state, compact, composer, changed, count);
        return Unit.INSTANCE;
    }
}
