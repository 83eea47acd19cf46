package app.scenario4;

import kotlin.collections.CollectionsKt;

import actions.ActionHandler;

import java.util.List;

public final class DefaultSteps {
    /**
     * Builds fresh handlers on each call, kept in the order 4, 3, 0, 2, 1.
     */
    public static List<ActionHandler> defaultItems() {
        return CollectionsKt.listOf(new ActionHandler[]{new ActionHandler(4), new ActionHandler(3), new ActionHandler(0), new ActionHandler(2), new ActionHandler(1)});
    }

    /** The scenario processors the settings flow takes from Koin (this class is its ScenarioProcessorsProvider). */
    public List<ActionHandler> getProcessors() {
        return defaultItems();
    }
}
