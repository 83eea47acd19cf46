/*
 * Uploads one channel's stored events. It tracks a LoggerState, and when that state turns active
 * and the stored count reaches the batch size, it loads the events and hands them to the channel's
 * pending sender after a backoff. An atomic flag lets one upload run at a time, and the state is
 * published through queue. All work runs on an IO scope whose SupervisorJob keeps one failed child
 * from cancelling the rest.
 */
package app.upload

import app.analytics8.LoggerStorageRepository
import app.callback.ErrorLogger
import analytics7.ServiceLocator
import app.chat.pins.CoroutineErrorReporter
import app.event.config.Event
import app.event.config.LoggerState
import app.event.config.LoggerStateActive
import app.event.config.LoggerStateIdle
import app.event.config.LoggerStateInitial
import app.event.config.LoggerStateStopped
import app.event.config.PriorityConfig
import app.logger.PriorityLogger
import app.ui.widgets.SwitchLambda
import db.entity.EventEntity
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

internal class PriorityUploader(
  val name: String,
  val channelName: String,
  @Volatile var priorityConfig: PriorityConfig,
  val service: SwitchLambda,
) : PriorityLogger, KoinComponent {
  @Volatile var job: Job? = null
  /**
   * Starts as Initial, and only onLoggerState writes it.
   */
  private val stateHolder: MutableStateFlow<LoggerState> = MutableStateFlow<LoggerState>(LoggerStateInitial)
  val queue: StateFlow<LoggerState> = stateHolder.asStateFlow()
  @JvmField val logger: ErrorLogger = ErrorLogger()
  val scope: CoroutineScope = CoroutineScope(
    SupervisorJob() + Dispatchers.IO + CoroutineErrorReporter(this) + CoroutineName("Priority[#$name]")
  )
  /**
   * Resolved on first use; the synchronized mode gives every coroutine the same instance.
   */
  private val uploaderLazy: Lazy<LoggerStorageRepository> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    ServiceLocator.getSettingsService().get<LoggerStorageRepository>()
  }
  /** The storage repository the upload jobs read batches from. */
  internal val uploader: LoggerStorageRepository get() = uploaderLazy.value

  init {
    // On construction, turns the uploader active only if a batch is already waiting.
    scope.launch {
      if (checkPriority()) onLoggerState(LoggerStateActive)
    }
  }

  /**
   * True while one upload coroutine holds the slot; Idle, Stopped and the end of each upload clear
   * it.
   */
  val uploading: AtomicBoolean = AtomicBoolean(false)

  // True once enough events are stored for this channel to form a batch
  internal suspend fun checkPriority(): Boolean {
    val tmp0_service = uploaderLazy.value
    val level = name
    val channel = channelName
    // With batchCount 50, 49 stored events give false and 50 give true.
    return tmp0_service.getBatchEventCount(level, channel) >= priorityConfig.batchCount
  }

  internal suspend fun retryUploading(id: String, chunk: List<EventEntity>) {
    try {
      logger.runSafely { "retryUploading of $id in [$name]" }
      // retryBackoffSec is in seconds, so a value of 5 waits 5000 ms.
      delay(priorityConfig.retryBackoffSec * 1000L)
      // If target is not an AnalyticsChannel the cast throws, and the catch below logs it.
      val sender = (service.target as AnalyticsChannel).pendingJob
      if (sender != null) {
        val list = chunk.mapTo(ArrayList()) { entity -> Event(miniAppName = entity.mapp, eventName = entity.eventName, version = entity.version, level = entity.level, channel = entity.channel, priority = entity.priority, payload = entity.payload, serverTime = entity.serverTime) }
        val k = priorityConfig.zip
        sender.send(list, k)
      }
      // The chunk is removed whether or not a sender was available
      upload(chunk)
    } catch (err: Throwable) {
      // The error is logged and not rethrown, so the calling coroutine ends normally and its
      // finally clears the flag.
      logger.logWarning("retryUploading of $id failed")
      logger.onError(err)
    }
  }

  override fun getKoin(): Koin {
    // Koin lookups made through KoinComponent use the same container as ServiceLocator.
    return ServiceLocator.getSettingsService()
  }

  suspend fun upload(chunk: List<EventEntity>) {
    ServiceLocator.getSettingsService().get<LoggerStorageRepository>().appendEvents(name, channelName, chunk)
  }

  fun onLoggerState(state: LoggerState) {
    logger.runSafely { "onLoggerState of [$name] state=$state" }
    stateHolder.value = state
    if (state == LoggerStateIdle) {
      uploading.set(false)
    } else if (state == LoggerStateActive) {
      // The random suffix, from 0 to 99, only tags the log line.
      val tag = "resume-" + Random.nextInt(0, 100)
      scope.launch {
        // Only the most recent job is kept, and Stopped cancels that one.
        job = coroutineContext[Job]
        // compareAndSet lets one coroutine start an upload; an Active call that comes while an
        // upload runs launches a coroutine that finds the flag taken and exits.
        if (checkPriority() && uploading.compareAndSet(false, true)) {
          try {
            retryUploading(tag, uploaderLazy.value.loadEvents(name, channelName))
          } finally {
            // Cleared even when the upload fails or is cancelled.
            uploading.set(false)
          }
        }
      }
    } else if (state == LoggerStateStopped) {
      uploading.set(false)
      scope.launch {
        // The job is cancelled from a new coroutine, so this happens after onLoggerState has
        // returned.
        job?.cancel()
      }
    }
  }
}
