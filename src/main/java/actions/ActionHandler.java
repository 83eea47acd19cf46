/*
 * Runs one of five actions chosen by the kind given at construction. Kinds 0, 1 and 2 resolve the
 * scenario dependencies and ask their clear helper to run CLEAR_AUTH_V2, CLEAR_CACHE_V2 or
 * CLEAR_DATA_V2, passing an ActionRunner built from this handler and a per-kind code. Kind 3 and
 * every other value read phone, clearAllTabs and urlParams from the payload and open a mini app by
 * URL under the name forget or registration.
 */
package actions;

import cleanup.ClearAppType;
import app.island.IslandResolver;
import app.json.JSObject;
import app.navigation3.UrlOpener;
import app.scenario4.ScenarioDependencies;
import app.ui.compose6.ActionRunner;

import java.util.LinkedHashMap;

public final class ActionHandler {
    public final int kind;

    public ActionHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Only kind 3 and the default branch read the payload; kinds 0 to 2 never touch it, so for
     * them it may even be null.
     */
    public final void handle(JSObject payload) {
        LinkedHashMap stringMap;
        switch (this.kind) {
            case 0:
                ScenarioDependencies resolve = IslandResolver.resolve();
                ClearAppType clearType = ClearAppType.CLEAR_AUTH_V2;
                ActionRunner block = new ActionRunner(this, 17);
                resolve.clearHelper.run(clearType, block);
                return;
            case 1:
                ScenarioDependencies resolve2 = IslandResolver.resolve();
                ClearAppType clearType2 = ClearAppType.CLEAR_CACHE_V2;
                ActionRunner block2 = new ActionRunner(this, 18);
                resolve2.clearHelper.run(clearType2, block2);
                return;
            case 2:
                ScenarioDependencies resolve3 = IslandResolver.resolve();
                ClearAppType clearType3 = ClearAppType.CLEAR_DATA_V2;
                ActionRunner block3 = new ActionRunner(this, 19);
                resolve3.clearHelper.run(clearType3, block3);
                return;
            case 3:
                String stringOpt = payload.getStringOpt("phone");
                Boolean boolOpt = payload.getBooleanOpt("clearAllTabs");
                // A missing or null clearAllTabs flag counts as false.
                boolean booleanValue = boolOpt != null ? boolOpt.booleanValue() : false;
                stringMap = payload.getStringMap("urlParams");
                IslandResolver.resolve();
                UrlOpener.Companion.openMiniAppFromUrl(stringOpt, "forget", booleanValue, stringMap);
                return;
            // Any kind other than 0 to 3, negative values included, takes this registration
            // branch.
            default:
                String stringOpt2 = payload.getStringOpt("phone");
                Boolean boolOpt2 = payload.getBooleanOpt("clearAllTabs");
                boolean booleanValue2 = boolOpt2 != null ? boolOpt2.booleanValue() : false;
                stringMap = payload.getStringMap("urlParams");
                IslandResolver.resolve();
                UrlOpener.Companion.openMiniAppFromUrl(stringOpt2, "registration", booleanValue2, stringMap);
                return;
        }
    }
}
