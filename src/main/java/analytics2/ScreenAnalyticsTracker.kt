/*
 * Subclasses Logger with eight constructors that pass different mixes of tracker, AWS client and
 * target data to the superclass, and records in kind which constructor ran, or a caller-supplied
 * value for the three that take one. isAmplitudeEnabled always returns true.
 */
package analytics2

import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import aws.AwsManager
import logging.Logger

class ScreenAnalyticsTracker : Logger {
    /**
     * Constant true that isAmplitudeEnabled returns, so this override never reports amplitude as
     * disabled.
     */
    private val enabled = true

    // Variant id set by the constructor that created this instance
    val kind: Int

    /**
     * The caller picks kind, and the target data moves to the last superclass argument.
     */
    constructor(
        paramModifier: TargetAnalyticData?,
        amplitudeTracker: AnalyticsTracker?,
        awsAnalyticsLogger: AwsAnalytics?,
        kind: Int
    ) : super(amplitudeTracker, awsAnalyticsLogger, paramModifier) {
        this.kind = kind
    }

    constructor() : super() {
        this.kind = 2
    }

    constructor(
        analyticsWrapper: AnalyticsTracker,
        awsManager: AwsManager
    ) : super(analyticsWrapper, awsManager) {
        this.kind = 7
    }

    constructor(
        wrapper: AnalyticsTracker,
        awsManager: AwsAnalytics,
        targetAnalyticsData: TargetAnalyticData?,
        kind: Int
    ) : super(wrapper, awsManager, targetAnalyticsData) {
        this.kind = kind
    }

    constructor(
        wrapper: AnalyticsTracker,
        awsManager: AwsManager,
        analyticsData: TargetAnalyticData
    ) : super(wrapper, awsManager, analyticsData) {
        this.kind = 1
    }

    /**
     * Passes null target data to the superclass; AnalyticsDispatcher uses this constructor with
     * kind 0.
     */
    constructor(
        wrapper: AnalyticsTracker?,
        awsManager: AwsAnalytics?,
        kind: Int
    ) : super(wrapper, awsManager, null) {
        this.kind = kind
    }

    /**
     * Takes the same inputs as the kind 1 constructor but with the data first, which tags the
     * instance as 10.
     */
    constructor(
        paramModifier: TargetAnalyticData?,
        analyticsWrapper: AnalyticsTracker,
        awsManager: AwsManager
    ) : super(analyticsWrapper, awsManager, paramModifier) {
        this.kind = 10
    }

    constructor(
        amplitudeTracker: AnalyticsTracker?,
        awsAnalyticsLogger: AwsAnalytics?,
        paramModifier: TargetAnalyticData?
    ) : super(amplitudeTracker, awsAnalyticsLogger, paramModifier) {
        this.kind = 5
    }

    override val isAmplitudeEnabled: Boolean
        get() = enabled
}
