/*
 * Copies the total, slow and frozen frame counts onto a Firebase Performance trace as custom
 * metrics, then flushes the shared logger.
 */
package app.perf;

import com.google.firebase.perf.metrics.Trace;

import app.log.Logger2;
import perfmetrics.FrameCounts;

public abstract class FrameMetricsRecorder {
    public static final Logger2 logger = Logger2.getInstance();

    public static void putFrameMetrics(Trace trace, FrameCounts frameCounts) {
        // Each count is written only when positive, so a zero leaves that metric absent from the
        // trace.
        if (frameCounts.total > 0) {
            trace.putMetric("_fr_tot", frameCounts.total);
        }
        if (frameCounts.slow > 0) {
            trace.putMetric("_fr_slo", frameCounts.slow);
        }
        if (frameCounts.frozen > 0) {
            trace.putMetric("_fr_fzn", frameCounts.frozen);
        }
        String str = trace.i;
        logger.flush();
    }
}
