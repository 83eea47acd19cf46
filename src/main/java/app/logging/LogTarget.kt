package app.logging

import app.call2.CallState
import loglevel.LogLevel

class LogTarget(level: LogLevel, val variant: Int) : CallState(level) {
    // Variant 0 only inspects the level; every other variant discards the message.
    override fun log(level: LogLevel, msg: String) {
        when (variant) {
            0 -> {
                level.ordinal
            }
            else -> {
            }
        }
    }
}
