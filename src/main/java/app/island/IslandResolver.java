package app.island;

import android.view.View;

import kz.garroro.core.ui.design_system.core_components.DsIsland;

/**
 * Finds the view an island wraps: its first child, or null when the island holds none.
 */
public final class IslandResolver {
    private IslandResolver() {
    }

    public static View getContentView(DsIsland island) {
        return island.getChildCount() > 0 ? island.getChildAt(0) : null;
    }
}
