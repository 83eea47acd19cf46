/*
 * Holds off converting a TargetAnalyticData through JsonUtils.fromAnalyticData until invoke is
 * called, so the conversion can be passed around as a no-argument function.
 */
package app.di9;

import analytics9.TargetAnalyticData;
import app.util.json.JsonUtils;

import kotlin.jvm.functions.Function0;

public final class DeferredInvoker implements Function0 {
    public final int kind;
    public final TargetAnalyticData source;

    public DeferredInvoker(TargetAnalyticData targetAnalyticData, int i) {
        this.kind = i;
        this.source = targetAnalyticData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // All branches make the same call on the captured source, so kind has no effect on the
        // returned value.
        switch (this.kind) {
            case 0:
                return JsonUtils.fromAnalyticData(this.source);
            case 1:
                return JsonUtils.fromAnalyticData(this.source);
            default:
                return JsonUtils.fromAnalyticData(this.source);
        }
    }
}
