package qo

/**
 * The parsed link a flow is launched with (callers build it from a Uri and read `uri.pathSegments`);
 * it is the newer layer's deep link, deeplink.DeepLink.
 */
typealias Destination = deeplink.DeepLink
