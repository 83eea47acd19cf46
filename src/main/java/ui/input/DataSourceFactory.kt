package ui.input

import androidx.emoji2.text.j_2
import app.paging2.ModuleContextProvider
import app.ui.common.CacheConfig
import app.ui.common.ContextDataSource
import datasource.DataSourceProvider

/**
 * The data source factory that R8 merged into TypStatusBinding (Media3's DefaultDataSource.Factory:
 * the context and the upstream factory it wraps), split out as it stood there. No project file
 * names DataSourceProvider or builds TypStatusBinding for it, so it stays listed.
 */
class DataSourceFactory(val kind: Int, var first: Any?, var second: Any?):
    DataSourceProvider {

    override fun provide(): Any {
        val context = ((first as ModuleContextProvider).target as j_2).c
        val config = (second as DataSourceProvider).provide()
        return ContextDataSource(context, config as CacheConfig)
    }
}
