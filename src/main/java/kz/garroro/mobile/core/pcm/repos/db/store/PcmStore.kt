/*
 * Runs every campaign database call on the given executor and reports back through a
 * DeferredResult, resolved with data or rejected with a SYSTEM AsyncError. Construction queues a
 * purge of campaigns that ended more than seven days ago, so on a serial executor it runs before
 * any later call. Loads return a module's campaigns that have not yet ended. Inserts accept a
 * server batch only when it is strictly newer than the caller's stored max timestamp, and they
 * resolve with the max the caller should keep for the next batch. Priority updates report nothing
 * back.
 */
package kz.garroro.mobile.core.pcm.repos.db.store

import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.pcm.PcmModule
import kz.garroro.mobile.core.pcm.repos.db.PcmDatabase
import kz.garroro.mobile.core.pcm.repos.db.entities.PcmCampaignDb
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign

class PcmStore constructor(
    private val db: PcmDatabase,
    private val executor: Executor,
) {

    companion object {
        /**
         * Grace period after end_date before a row is purged: 7 days, or 604,800,000 ms.
         */
        private val EXPIRATION_DAY = TimeUnit.DAYS.toMillis(7)
    }

    private val log: Log = Log(this)

    init {
        deleteOutDated()
    }

    /**
     * Returns at once; the deferred settles later on the executor thread with the campaigns of
     * module name whose end date is not past, and any query or mapping failure becomes a SYSTEM
     * rejection.
     */
    fun loadCampaigns(name: String): DeferredResult<List<PcmCampaign>> {
        log.info("loadCampaigns($name), thread=${Thread.currentThread().name}")
        val df = DeferrableResult<List<PcmCampaign>>()

        executor.execute {
            try {
                val pcmCampaignDbList = db.pcmCampaignsDao.getPcmCampaigns(name, Date().time)
                log.info(
                    "loadCampaigns($name) is success, size=${pcmCampaignDbList.size}, thread=${Thread.currentThread().name}"
                )
                df.resolve(pcmCampaignDbList.map(PcmCampaignDb::toPcmCampaign))
            } catch (e: Exception) {
                log.error(Exception("loadCampaigns($name) is failed", e))
                df.reject(AsyncError(AsyncErrorType.SYSTEM))
            }
        }
        return df.deferred
    }

    /**
     * Fire-and-forget: failures are only logged, and the caller cannot tell when or whether the
     * priority changed.
     */
    fun rotateCampaigns(campaignId: String, priority: Int) {
        executor.execute {
            val db = db
            try {
                db.pcmCampaignsDao.updateCampaignSetPriority(campaignId, priority)

            } catch (e: Exception) {
                log.error(Exception("rotateCampaigns is failed", e))
            }
        }
    }

    fun insert(
        pcmCampaigns: List<PcmCampaign>,
        modules: List<PcmModule>,
        currentMaxTimestamp: Date?,
    ): DeferredResult<Long> {
        // Resolves with the timestamp the caller should remember as its new max.
        val result = DeferrableResult<Long>()
        log.info { "insert campaigns" }

        executor.execute {
            try {
                if (pcmCampaigns.isEmpty()) {
                    // An empty batch leaves the caller's max unchanged, or 0 when none is known.
                    result.resolve(currentMaxTimestamp?.time ?: 0L)
                    return@execute
                }
                val serverMinTimestamp = pcmCampaigns.minByOrNull(PcmCampaign::timestamp)?.timestamp
                when {
                    serverMinTimestamp == null -> {
                        log.info { "insert. server's minTimestamp is null" }
                        result.resolve(currentMaxTimestamp?.time ?: 0L)
                    }
                    // A batch that overlaps stored data is refused: with a stored max of 1000, a
                    // server min of 1000 is rejected and 1001 goes ahead.
                    currentMaxTimestamp != null && currentMaxTimestamp >= serverMinTimestamp -> {
                        log.error(Exception("insert failed. app's maxTimestamp is greater than server's minTimestamp"))
                        result.reject(AsyncError(AsyncErrorType.SYSTEM))
                    }
                    else -> {
                        // Each campaign goes to the first module whose objectIds contain its
                        // objectId, and campaigns with no match are dropped rather than stored.
                        val pcmDbList: List<PcmCampaignDb> = pcmCampaigns.mapNotNull { campaign ->
                            val moduleName =
                                modules.firstOrNull { module -> module.objectIds.contains(campaign.objectId) }?.name
                            moduleName?.let { module -> campaign.toPcmCampaignDb(module) }
                        }
                        db.pcmCampaignsDao.insert(*pcmDbList.toTypedArray())
                        // The max is taken only over stored rows, so dropped campaigns do not move
                        // it, and if every campaign was dropped the result is 0.
                        val maxServerTimestamp = pcmDbList.maxByOrNull(PcmCampaignDb::timestamp)?.timestamp ?: 0L
                        log.info {
                            "insert campaigns, size=${pcmDbList.size}->success"
                        }
                        result.resolve(maxServerTimestamp)
                    }
                }
            } catch (e: Exception) {
                log.error(Exception("Failed to insert", e))
                result.reject(AsyncError(AsyncErrorType.SYSTEM))
            }
        }
        return result.deferred
    }

    fun clear(): DeferredResult<Unit> {
        log.info { "clear" }
        val df = DeferrableResult<Unit>()
        executor.execute {
            try {
                // Deletes every campaign row of every module, and the deferred resolves only after
                // the delete has finished.
                db.pcmCampaignsDao.clear()
                df.resolve(Unit)
                Log(this).info("clear succeed")

            } catch (e: Exception) {
                log.error(Exception("Exception occurred while clearing tables", e))
                df.reject(AsyncError(AsyncErrorType.SYSTEM))
            }
        }
        return df.deferred
    }

    private fun deleteOutDated() {
        executor.execute {
            try {
                log.info("removeUselessCampaigns()")
                // Cutoff example: at now = 1,000,000,000 ms, rows with end_date below 395,200,000
                // are deleted.
                val deleteCount = db.pcmCampaignsDao.removePastCampaigns(System.currentTimeMillis() - EXPIRATION_DAY)
                log.info("removeUselessCampaigns() -> finished, count=$deleteCount")
            } catch (e: Exception) {
                log.error(Exception("Exception occurred while removing useless campaigns", e))
            }
        }
    }
}
