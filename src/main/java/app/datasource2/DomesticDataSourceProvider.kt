/*
 * Wraps a DomesticDataSource as a BackgroundTask whose start and stop do no work and always
 * succeed.
 */
package app.datasource2

import ds.BackgroundTask

data class DomesticDataSourceProvider(val dataSource: DomesticDataSource) : BackgroundTask {

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

}
