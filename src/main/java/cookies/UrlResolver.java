/*
 * Turns a Uri, cookie settings, three strings and a full-screen mode into a raw ArrayList result.
 */
package cookies;

import app.model4.CookieConfig;
import app.parcel17.FullScreenMode;

import android.net.Uri;

import java.util.ArrayList;

public interface UrlResolver {
    ArrayList resolve(Uri uri, CookieConfig cookieConfig, String str, String str2, FullScreenMode fullScreenMode, String str3);
}
