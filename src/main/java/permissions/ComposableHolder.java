package permissions;

import ui.compose2.ComposableContent;

public abstract class ComposableHolder {
    /**
     * Holds the preview as composable content under a fixed key.
     */
    public static final ComposableContent lambda = new ComposableContent(1534129411, ErrorScreenPreview.INSTANCE, false);
}
