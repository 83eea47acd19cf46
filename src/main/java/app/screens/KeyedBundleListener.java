/*
 * Callback that receives a Bundle together with a string key.
 */
package app.screens;

import android.os.Bundle;

public interface KeyedBundleListener {
    void onKeyedBundle(String key, Bundle bundle);
}
