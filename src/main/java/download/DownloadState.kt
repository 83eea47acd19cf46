package download

/**
 * A download's state as its events flow reports it; app.flow.collectors.EventCollector kind 14
 * runs its done action on [DONE]. The other states are named nowhere the callers reach.
 */
enum class DownloadState {
    DONE,
}
