package app.event.config

/**
 *  Model for Event logged from mini-app. This is interchange
 *  object and as such it does not hold parcelable factory method
 */
data class Event(val eventName: String,
                 val miniAppName: String,
                 val version: Int,
                 val level: EventLevel,
                 val channel: String?,
                 val priority: String?,
                 val payload: String,
                 val serverTime: String?){
    /**
     * Secondary constructor for a bare event from evtName and pkgName: version is fixed at 1 and
     * level at INFO, while channel, priority and serverTime stay null. For example, Event("open",
     * "pkg", "{}") yields version 1 and level INFO.
     */
    constructor(evtName: String,
                pkgName: String,
                payload: String) : this(eventName = evtName,
                                        miniAppName = pkgName,
                                        version = 1,
                                        level = EventLevel.INFO,
                                        channel = null,
                                        priority = null,
                                        payload = payload,
                                        serverTime = null)

}
