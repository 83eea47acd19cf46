package common

import entries.StorageEntry

/** The storage common.MiniAppBridge's provider hands out (app.callbacks.ClickHandler2 kind 27 saves to it). */
interface MiniAppStorage {
    fun save(entry: StorageEntry)
}
