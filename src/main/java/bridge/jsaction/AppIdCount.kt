/*
 * Immutable holder that pairs an app ID string with an integer count.
 */
package bridge.jsaction

class AppIdCount(val appId: String, val count: Int)
