package app.analytics13

/**
 * The upload's device and app meta info under the name EventUploader keeps it by (uploadConfig),
 * which it hands to AwsAnalyticsClient.sendAnalyticsRequest as metaInfo.
 */
typealias CheckoutInfoCallbacks = AwsMetaInfo
