package measurement

/**
 * The app metadata parcel of Play services measurement (a SafeParcelable of id-tagged fields 2 to
 * 38, ids 13, 17, 20 and 33 unused), as app.parcel17.ParcelCreator's last branch reads it and
 * MeasurementServiceTasks hands it to the measurement service; [appId] is field 2, which those
 * tasks read. The other names are the reader's.
 */
class AppInfo(
    @JvmField val appId: String?,
    @JvmField val sessionId: String?,
    @JvmField val snapshotType: String?,
    @JvmField val payload: String?,
    @JvmField val seq: Long,
    @JvmField val createdAt: Long,
    @JvmField val title: String?,
    @JvmField val selectedIndex: Boolean,
    @JvmField val hasPendingPayload: Boolean,
    @JvmField val attempts: Long,
    @JvmField val selected: String?,
    @JvmField val key: Long,
    @JvmField val tag: Int,
    @JvmField val startTime: Boolean,
    @JvmField val ttlMs: Boolean,
    @JvmField val group: String?,
    @JvmField val priority: Boolean?,
    @JvmField val ttlRefreshAvailable: Long,
    @JvmField val styles: List<String>?,
    @JvmField val description: String?,
    @JvmField val geofenceId: String?,
    @JvmField val prefetchPayload: String?,
    @JvmField val intentId: String?,
    @JvmField val clickCoordName: Boolean,
    @JvmField val longClickCoordName: Long,
    @JvmField val hitCategory: Int,
    @JvmField val section: String?,
    @JvmField val copyLabel: Int,
    @JvmField val idTokens: Long,
    @JvmField val subscribeResetLabel: String?,
    @JvmField val dialogDismissLabel: String?,
    @JvmField val dialogCopyLabel: Long,
    @JvmField val dialogDismissId: Int,
)
