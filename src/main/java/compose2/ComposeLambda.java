/*
 * Compose lambda taking a Composer and an Integer that re-invokes an item-list composable with its
 * captured list, modifier and two callbacks. The mode fixed at construction picks the target:
 * modes 0 and 1 call UiHelpers.ItemList, and any other mode calls e_2.g, each with the same
 * arguments. Before the call, the stored changed value is ORed with 1 and passed through
 * RecomposeScopeImplKt.updateChangedFlags; Unit is always returned.
 */
package compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.call.status.UiHelpers;

import androidx.compose.ui.Modifier;

import com.bumptech.glide.e_2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    public final int mode;
    public final ArrayList items;
    public final Modifier modifier;
    public final Function0 onAction;
    public final Function1 onItemSelected;
    public final int changed;

    /**
     * Note the argument order: the last int selects the mode, and the one before it is the stored
     * changed value.
     */
    public ComposeLambda(ArrayList arrayList, Modifier modifier2, Function0 function0, Function1 function1, int i, int i2) {
        this.mode = i2;
        this.items = arrayList;
        this.modifier = modifier2;
        this.onAction = function0;
        this.onItemSelected = function1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // ORing with 1 sets the lowest bit before conversion. For example, a stored 6
                // becomes 7 before updateChangedFlags runs.
                int i2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                UiHelpers.ItemList(this.items, this.modifier, this.onAction, this.onItemSelected, composer, i2);
                break;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int i4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                UiHelpers.ItemList(this.items, this.modifier, this.onAction, this.onItemSelected, composer, i4);
                break;
            }
            case 2: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int i6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                e_2.g(this.items, this.modifier, this.onAction, this.onItemSelected, composer, i6);
                break;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int i8 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                e_2.g(this.items, this.modifier, this.onAction, this.onItemSelected, composer, i8);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
