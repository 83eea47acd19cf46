/*
 * Holds an SmsDataSource as a BackgroundTask; start and stop do no work and always return success.
 */
package app.datasource2

import ds.BackgroundTask

data class SmsDataSourceProvider(val dataSource: SmsDataSource) : BackgroundTask {

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

}
