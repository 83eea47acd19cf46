package analytics.reporting2

import app.util.CalendarItem
import kotlinx.coroutines.sync.withLock

/**
 * The report providers' subscribers, each held in a [Dependency] beside its mutex. [collect] is the
 * suspending read that [ProviderContinuation] resumes: it walks the providers' entries, takes each
 * provider's mutex (held until its subscriber is set) and fills the map it returns.
 */
class FieldType(val dependencies: Map<ReportingProvider, Dependency>) {

    /** Each provider's subscriber, read under the provider's mutex. */
    suspend fun collect(): Map<ReportingProvider, CalendarItem> {
        val subscribers = LinkedHashMap<ReportingProvider, CalendarItem>(dependencies.size)
        for ((provider, dependency) in dependencies) {
            subscribers[provider] = dependency.mutex.withLock {
                checkNotNull(dependency.subscriber) { "Subscriber $provider has not been registered." }
            }
        }
        return subscribers
    }
}
