/*
 * Supplies a host's root view, its MiniAppCookieManager overlay and its Android window.
 */
package app.ui.host;

import android.view.View;
import android.view.Window;

public interface HostWindowProvider {
   View getRootView();

   MiniAppCookieManager getOverlay();

   Window getWindow();
}
