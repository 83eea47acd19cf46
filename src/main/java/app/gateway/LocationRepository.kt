package app.gateway

import android.content.Context
import app.model4.EnablableItem

/**
 * The location source that ServiceContainer and NetworkHolder build lazily from their context and
 * the caller's mode item. Neither reads a member of it yet, so it only keeps what it was built with.
 */
class LocationRepository(
    val context: Context,
    val callerMode: EnablableItem?,
)
