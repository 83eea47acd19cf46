/*
 * Label options that pass a ConfidenceThreshold to BaseLabelOptions. When the class loads, the
 * static block builds one with the default 0.5 threshold.
 */
package app.confidence;

import app.labeling.BaseLabelOptions;

public final class DefaultConfidenceConfig extends BaseLabelOptions {

    static {
        ConfidenceThreshold confidenceThreshold = new ConfidenceThreshold();
        new DefaultConfidenceConfig(confidenceThreshold);
    }

    public DefaultConfidenceConfig(ConfidenceThreshold confidenceThreshold) {
        super(confidenceThreshold);
    }
}
