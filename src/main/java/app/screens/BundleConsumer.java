/*
 * Callback that receives one Bundle; implementers decide how to use it.
 */
package app.screens;

import android.os.Bundle;

public interface BundleConsumer {
    void onBundleReceived(Bundle apiBundle);
}
