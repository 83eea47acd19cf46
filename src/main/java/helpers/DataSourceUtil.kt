@file:OptIn(androidx.media3.common.util.UnstableApi::class)

package helpers

/**
 * The quiet data source close that R8 merged into AppHelpers (Media3's DataSourceUtil.closeQuietly),
 * split out as it stood there. No project file calls it through AppHelpers.
 */
class DataSourceUtil {

    companion object {

        @JvmStatic
        fun closeQuietly(dataSource: androidx.media3.datasource.DataSource?) {
            if (dataSource != null) {
                try {
                    dataSource.close()
                } catch (ignored: IOException) {
                }
            }
        }
    }
}
