package app.compose.icon;

import ui.compose2.ComposableContent;

public abstract class IconSlotPresets {
    /**
     * The numbers are fixed keys for these lambdas; reuse them unchanged so composition keeps
     * their identity.
     */
    public static final ComposableContent primaryLambda = new ComposableContent(-1911979556, IconSlotLambda.primaryContent, false);
    public static final ComposableContent secondaryLambda = new ComposableContent(804300406, IconSlotLambda.secondaryContent, false);
}
