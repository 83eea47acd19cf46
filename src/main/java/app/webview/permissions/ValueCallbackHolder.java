/*
 * Mutable holder for a single Android ValueCallback, which stays null until something assigns it.
 */
package app.webview.permissions;

import android.webkit.ValueCallback;

public final class ValueCallbackHolder {
    public ValueCallback valueCallback;
}
