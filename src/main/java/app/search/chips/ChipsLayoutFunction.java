/*
 * Compose content lambda that, when invoked with a Composer, renders the captured chip list
 * through SearchChipsGroup.renderChipRow, passing the stored spacing, row spacing and chip click
 * callback, then returns Unit.
 */
package app.search.chips;

import androidx.compose.runtime.Composer;
import runtime.ComposerUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kz.garroro.mobile.feature_global_search.view.SearchChipsGroup;

public final class ChipsLayoutFunction implements Function2 {
    public final SearchChipsGroup chipsGroup;
    public final List chips;
    public final float spacing;
    public final float rowSpacing;
    public final Function1 onChipClick;

    public ChipsLayoutFunction(SearchChipsGroup searchChipsGroup, List list, float f, float f2, Function1 function1, int i) {
        this.chipsGroup = searchChipsGroup;
        this.chips = list;
        this.spacing = f;
        this.rowSpacing = f2;
        this.onChipClick = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is only cast to Integer, which throws if it is null or another type;
        // the flags passed on come from changedFlags(49) instead.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int defaultFlags = SearchChipsGroup.DEFAULT_FLAGS;
        this.chipsGroup.renderChipRow(this.chips, this.spacing, this.rowSpacing, this.onChipClick, composer, ComposerUtils.changedFlags(49));
        return Unit.INSTANCE;
    }
}
