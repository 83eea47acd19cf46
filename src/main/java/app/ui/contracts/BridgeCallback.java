/*
 * Callback contract for a web content bridge. It covers loading and reloading pages, storing and
 * removing key-value pairs, logging analytics, showing, hiding and enabling, and passing JSData to
 * a JsHost. Only the method signatures are fixed here; the behaviour comes from implementers.
 */
package app.ui.contracts;

import java.util.Map;

import app.analytics.event3.AnalyticsPayload;
import app.bridge2.JSData;
import app.bridge2.UrlConfig;

public interface BridgeCallback extends BridgeBase {
    
    void applyConfig(UrlConfig config);

    void clear();

    void dispatch(JsHost host, JSData data);

    void finish();

    boolean isReady();

    void loadUrl(String urlResId);

    void logEvent(AnalyticsPayload payload, String str);

    void onCancel();

    void openLink(String link, String title, String html);

    void reload();

    void removeValue(String key);

    void scrollTo(double x, double y);

    void sendMessage(String action, String data);

    void setEnabled(boolean enabled);

    void setHeaders(Map headers);

    void show();

    void hide();

    void storeValue(String key, String value);

    void trackEvent(AnalyticsPayload payload);
}
