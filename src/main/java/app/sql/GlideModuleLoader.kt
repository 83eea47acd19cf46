package app.sql

import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule
import java.lang.reflect.InvocationTargetException

/**
 * The module loader that R8 merged into CoroutineSuspendedMarker (Glide's manifest parser: a
 * GlideModule instantiated by class name), split out as it stood there. No project file calls it,
 * so it stays listed.
 */
object GlideModuleLoader {

    @JvmStatic
    fun loadGlideModule(className: String): OkHttpGlideModule {
        // Needs a public no-argument constructor. Every reflective failure is rethrown with
        // the class name attached.
        val clazz: Class<*> = try {
            Class.forName(className)
        } catch (e1: ClassNotFoundException) {
            throw IllegalArgumentException("Unable to find GlideModule implementation", e1)
        }
        val instance: Any = try {
            clazz.getDeclaredConstructor().newInstance()
        } catch (e1: InstantiationException) {
            // newInstantiationError returns Nothing, so each catch branch still types as Any
            // for the try expression.
            newInstantiationError(clazz, e1)
        } catch (e1: IllegalAccessException) {
            newInstantiationError(clazz, e1)
        } catch (e1: NoSuchMethodException) {
            newInstantiationError(clazz, e1)
        } catch (e1: InvocationTargetException) {
            newInstantiationError(clazz, e1)
        }
        // Checked only after construction, so a class of the wrong type still runs its
        // constructor before this throws.
        if (instance !is OkHttpGlideModule) {
            throw RuntimeException("Expected instanceof GlideModule, but found: $instance")
        }
        return instance
    }

    @JvmStatic
    fun newInstantiationError(clazz: Class<*>, e1: ReflectiveOperationException): Nothing {
        throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e1)
    }
}
