/*
 * Pairs a URL with a mini-app name as two read-only properties.
 */
package miniapp

class LaunchParams2(val url: String, val miniAppName: String) {
}
