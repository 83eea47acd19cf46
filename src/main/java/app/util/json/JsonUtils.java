package app.util.json;

import analytics9.TargetAnalyticData;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

/**
 * The injection parameters built from the screen data a target was opened with: DeferredInvoker
 * defers this call, and app.di9.DependencyFactory reads the TargetAnalyticData back as parameter 0.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static ParametersHolder fromAnalyticData(TargetAnalyticData data) {
        return ParametersHolderKt.parametersOf(data);
    }
}
