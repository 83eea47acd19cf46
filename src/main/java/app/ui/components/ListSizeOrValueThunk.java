/*
 * Zero-argument supplier over one captured object. Index 0 returns that object's size as a List,
 * boxed as an Integer, and any other index returns the object itself.
 */
package app.ui.components;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListSizeOrValueThunk implements Function0 {
    public final Object list;
    public final int switch_mapping;

    public ListSizeOrValueThunk(Object obj, int switchMapping) {
        this.switch_mapping = switchMapping;
        this.list = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switch_mapping) {
            case 0:
                // Throws ClassCastException if the captured object is not a List, e.g. when built
                // for the default branch.
                return Integer.valueOf(((List) this.list).size());
            default:
                return this.list;
        }
    }
}
