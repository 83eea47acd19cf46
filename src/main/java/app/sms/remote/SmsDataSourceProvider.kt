/*
 * Data class holding a SmsApi, so equality compares the held api; start and stop always report
 * success.
 */
package app.sms.remote

import datasource.BackgroundTask

data class SmsDataSourceProvider(
    internal val dataSource: SmsApi
) : BackgroundTask {

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }
}
