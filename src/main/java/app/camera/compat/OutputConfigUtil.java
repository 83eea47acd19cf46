package app.camera.compat;

import android.hardware.camera2.params.OutputConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Unwraps a list of OutputConfigurationCompat into the platform OutputConfiguration objects they
 * hold, in the same order (what SessionConfigCompat hands to the platform SessionConfiguration).
 */
public final class OutputConfigUtil {
    private OutputConfigUtil() {
    }

    public static List<OutputConfiguration> toOutputConfigurations(List list) {
        ArrayList<OutputConfiguration> result = new ArrayList<>(list.size());
        for (Object item : list) {
            result.add((OutputConfiguration) ((OutputConfigurationCompat) item).impl.getOutputConfiguration());
        }
        return result;
    }
}
