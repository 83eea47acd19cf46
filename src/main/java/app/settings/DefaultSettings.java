/*
 * Provides one shared BaseAnalyticsLogger, built when the class loads from providers held by the
 * UiHelpers component. The tracker and the AWS manager each come from their provider. Target data
 * is null and the flags value is 12.
 */
package app.settings;

import analytics4.BaseAnalyticsLogger;

import app.analytics2.AnalyticsTracker;

import analytics9.TargetAnalyticData;

import app.executors.UiHelpers;

import app.aws.AwsManager;

import kotlin.jvm.functions.Function0;

public final class DefaultSettings extends BaseAnalyticsLogger {
   public static final DefaultSettings INSTANCE;

   static {
      Function0 trackerProvider;
      Function0 awsProvider;
      // Each provider field is read once; if a field is null, the matching constructor argument is
      // null instead of a value.
      INSTANCE = new DefaultSettings(
              (trackerProvider = UiHelpers.getComponent().analyticsTrackerProvider) != null ? (AnalyticsTracker) trackerProvider.invoke() : null,
              (awsProvider = UiHelpers.getComponent().awsManagerProvider) != null ? (AwsManager) awsProvider.invoke() : null,
              null, 12);
   }

   public DefaultSettings(AnalyticsTracker tracker, AwsManager awsManager, TargetAnalyticData targetData, int flags) {
      super(tracker, awsManager, targetData, flags);
   }
}
