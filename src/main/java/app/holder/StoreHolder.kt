package app.holder

import app.store.MemoryStore

/**
 * Holds the store it is built with (di13.ProviderFactory kind 14 builds it over a new MemoryStore).
 */
class StoreHolder(val store: MemoryStore)
