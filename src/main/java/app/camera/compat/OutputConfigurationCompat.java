/*
 * Holds an OutputConfigImpl chosen by SDK level and hands equality and hashing over to its config.
 */
package app.camera.compat;

import android.hardware.camera2.params.OutputConfiguration;
import android.os.Build;
import android.view.Surface;

public final class OutputConfigurationCompat {
    public final OutputConfigImpl impl;

    /**
     * i is the surface group id for OutputConfiguration. On SDK 33 and up the configuration is
     * stored directly. SDK 28 to 32 and SDK below 28 each wrap it in their own data class.
     */
    public OutputConfigurationCompat(int i, Surface surface) {
        if (Build.VERSION.SDK_INT >= 33) {
            this.impl = new OutputConfigImplApi33(new OutputConfiguration(i, surface));
        } else if (Build.VERSION.SDK_INT >= 28) {
            this.impl = new OutputConfigImplApi28(new OutputConfigDataApi28(new OutputConfiguration(i, surface)));
        } else {
            this.impl = new OutputConfigImpl(new OutputConfigData(new OutputConfiguration(i, surface)));
        }
    }

    public OutputConfigurationCompat(OutputConfigImpl outputConfigImpl) {
        this.impl = outputConfigImpl;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof OutputConfigurationCompat)) {
            return false;
        }
        return this.impl.equals(((OutputConfigurationCompat) obj).impl);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashes impl.config, which matches impl.equals, since that also compares config.
        return this.impl.config.hashCode();
    }
}
