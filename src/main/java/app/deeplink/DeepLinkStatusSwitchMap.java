/*
 * Builds, at class load, a table indexed by DeepLinkResult.Status ordinal: FOUND holds 1,
 * NOT_FOUND holds 2, and any other status holds 0.
 */
package app.deeplink;

import com.appsflyer.deeplink.DeepLinkResult;

public abstract class DeepLinkStatusSwitchMap {
    public static final int[] $SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status;

    static {
        int[] ordinals = new int[DeepLinkResult.Status.values().length];
        // A NoSuchFieldError here leaves only this slot at 0.
        try {
            ordinals[DeepLinkResult.Status.FOUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[DeepLinkResult.Status.NOT_FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status = ordinals;
    }
}
