/*
 * Runs one of several short actions chosen by an integer fixed at construction. Kind 0 reads a
 * static field, kind 4 calls a static SDK method, kind 5 does nothing, and any other value above 5
 * reads RuntimeState.marker. Kinds 2 and 3 look up a serializer for a parcel class from the
 * default Json serializers module and then always throw NullPointerException.
 */
package app.scheduling

import app.model.parcel.ParcelableEntry
import app.model.parcel.ParcelableGroup
import app.runtime.RuntimeState
import app.sheet.ChipsRow
import com.appsflyer.internal.AFi1kSDK
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import kotlinx.serialization.json.Json as ErrorDestination

public final class DeferredTask : Runnable {

    /**
     * Kinds 0 to 5 each have their own branch; every other value reaches the else branch.
     */
    public val kind: Int

    public constructor(kind: Int) {
        this.kind = kind
    }

    override fun run() {
        when (kind) {
            0 -> {
                val receiverFlag = AlarmManagerSchedulerBroadcastReceiver.a
                return
            }
            1 -> {
                return
            }
            2 -> {
                // The resolve call runs first, and then the NullPointerException is thrown on
                // every call, so run never completes normally for kinds 2 and 3.
                ChipsRow.resolve(ErrorDestination.Default.serializersModule, ParcelableEntry::class)
                throw NullPointerException()
            }
            3 -> {
                ChipsRow.resolve(ErrorDestination.Default.serializersModule, ParcelableGroup::class)
                throw NullPointerException()
            }
            4 -> {
                AFi1kSDK.e()
                return
            }
            5 -> {
            }
            else -> {
                val marker = RuntimeState.marker
            }
        }
    }

    private fun prepare() {
    }
}
