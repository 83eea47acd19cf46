/*
 * Keeps a set of selected items in insertion order, ignoring duplicates; clear empties it in
 * place.
 */
package app.ui.selection;

import java.util.LinkedHashSet;

import org.jetbrains.annotations.NotNull;

public final class SelectionHolder {

    @NotNull
    public final LinkedHashSet items = new LinkedHashSet();

    public final void clear() {
        this.items.clear();
    }
}
