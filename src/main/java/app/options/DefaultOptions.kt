package app.options

/**
 * The default options di13.ProviderFactory kind 9 provides (a fresh instance on each call). Written
 * from that one use: it is built without arguments and nothing reads a member of it.
 */
class DefaultOptions
