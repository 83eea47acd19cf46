package app.ui.widget

import com.google.android.gms.internal.measurement.zzs
import com.google.android.gms.internal.measurement.zzv
import logging.LogChannel
import measurement.ChatViewModel2

/**
 * Play services measurement's log bridge (a log level and arguments written to the service's
 * log channel)
 * that R8 merged into WidgetBinder, split out as it stood there. No project file builds it; the
 * library makes its own.
 */
class MeasurementLogBridge : zzv {
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Ordinals 0, 1, 3 and 4 choose a level; 2 and any other value go to verbose. For error and
     * warning, firstFlag takes precedence over secondFlag.
     */
    override fun zza(level: zzs, message: String?, args: MutableList<Any?>, firstFlag: Boolean, secondFlag: Boolean) {
        val logChannel: LogChannel
        val ordinal: Int = level.ordinal
        val service = target as ChatViewModel2
        if (ordinal == 0) {
            logChannel = service.zzj().debug
        } else if (ordinal == 1) {
            logChannel = if (firstFlag) service.zzj().flaggedError else if (!secondFlag) service.zzj().error else service.zzj().secondaryError
        } else if (ordinal == 3) {
            logChannel = service.zzj().info
        } else if (ordinal == 4) {
            logChannel = if (firstFlag) service.zzj().flaggedWarning else if (!secondFlag) service.zzj().warning else service.zzj().secondaryWarning
        } else {
            logChannel = service.zzj().verbose
        }
        // Argument lists other than 1 to 3 items, including empty ones, log only the message. With
        // two items, the first is placed before the message.
        when (args.size) {
            1 -> logChannel.log(message, args[0])
            2 -> logChannel.log(args[0], message, args[1])
            3 -> logChannel.log(message, args[0], args[1], args[2])
            else -> logChannel.log(message)
        }
    }
}
