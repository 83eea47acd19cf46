package app.store

/**
 * The in-memory store di13.ProviderFactory kind 14 hands to a new holder.StoreHolder. Written from
 * that one use: it is built without arguments and nothing reads a member of it.
 */
class MemoryStore
