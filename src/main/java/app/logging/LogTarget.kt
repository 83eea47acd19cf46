package app.logging

import org.koin.core.logger.Level
import org.koin.core.logger.Logger

class LogTarget(level: Level, val variant: Int) : Logger(level) {
    // Variant 0 only inspects the level; every other variant discards the message.
    override fun display(level: Level, msg: String) {
        when (variant) {
            0 -> {
                level.ordinal
            }
            else -> {
            }
        }
    }
}
