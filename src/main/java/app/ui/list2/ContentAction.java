/*
 * Restart lambda that replays one of two chip renderers with a stored Modifier and ChipItem. Kind
 * 0 calls SecondaryChipContent and any other kind calls StatusTileContent. Both branches build the
 * flags from the constant 1, so no stored value affects them.
 */
package app.ui.list2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import chip.ChipItem;
import app.ui.helpers.SecondaryChipContentKt;
import app.ui.helpers.StatusTileContentKt;

public final class ContentAction implements Function2 {

    public final int kind;

    public final Modifier modifier;

    public final ChipItem state;

    public final int index;

    /**
     * kind comes from the last argument, changed2, and the second int parameter is not kept.
     */
    public ContentAction(Modifier modifier, ChipItem state, int index, int i, int changed2) {
        this.kind = changed2;
        this.modifier = modifier;
        this.state = state;
        this.index = index;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The local named changed first holds kind for the switch, then each branch overwrites it
        // with the flags.
        int changed = this.kind;
        Composer composer = (Composer) object;
        ((Integer) object2).getClass();
        switch (changed) {
            case 0:
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ChipItem chipItem = this.state;
                int i = this.index;
                SecondaryChipContentKt.SecondaryChipContent(this.modifier, chipItem, composer, changed);
                return Unit.INSTANCE;

            default:
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                chipItem = this.state;
                i = this.index;
                StatusTileContentKt.StatusTileContent(this.modifier, chipItem, composer, changed);
                return Unit.INSTANCE;
        }
    }
}
