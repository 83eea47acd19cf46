/*
 * Contract that turns a DeepLink2 into a MiniAppRoute for a scanner.
 */
package miniapp.core;

import app.chat.model2.DeepLink2;

public interface ScanFactory {
    MiniAppRoute createScanner(DeepLink2 deepLink2);
}
