package app.upload

import app.event.config.LoggerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Exposes the logger's global state read-only to the channels.
 */
internal class LoggerStateHolder(flow: MutableStateFlow<LoggerState>) {
    val state: StateFlow<LoggerState> = flow.asStateFlow()
}
