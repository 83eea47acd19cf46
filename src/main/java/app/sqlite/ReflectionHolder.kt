package app.sqlite

import app.services.ui.ServiceFactory
import java.lang.reflect.Method

/**
 * The hidden SQLiteDatabase.getThreadSession method, looked up once by reflection
 * (ServiceFactory kind 4); null where the platform does not have it.
 */
internal object ReflectionHolder {
    val sqliteThreadSessionMethod: Method? by lazy { ServiceFactory(4).invoke() as Method? }
}
