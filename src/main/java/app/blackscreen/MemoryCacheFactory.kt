package app.blackscreen

import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import coil3.ImageLoader
import coil3.memory.EmptyStrongMemoryCache
import coil3.memory.RealMemoryCache
import coil3.memory.RealStrongMemoryCache
import coil3.memory.RealWeakMemoryCache
import coil3.memory.StrongMemoryCache

/**
 * Coil's default memory cache that R8 merged into SwitchedTask (a share of the app's heap, kind 2),
 * split out as it stood there. No file builds SwitchedTask with kind 2; Coil's ImageLoader.Builder
 * builds its own cache, so it stays listed.
 */
class MemoryCacheFactory(val payload: Any, val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        2 -> {
            // memory cache sized as a share of the app's heap
            val context = (payload as ImageLoader.Builder).application
            // A low-RAM device gets 15% of the heap and any other device 20%; if the service
            // lookup fails, 20% is used.
            val fraction = try {
                val am = androidx.core.content.ContextCompat.getSystemService(context, ActivityManager::class.java)!!
                if (am.isLowRamDevice) 0.15 else 0.2
            } catch (_: Exception) {
                0.2
            }
            require(fraction in 0.0..1.0) { "percent must be in the range [0.0, 1.0]." }
            val weakCache = RealWeakMemoryCache()
            // If the memory-class lookup below fails, a 256 MB heap is assumed.
            var memoryClassMb = 256
            try {
                val am = androidx.core.content.ContextCompat.getSystemService(context, ActivityManager::class.java)!!
                // An app that requests a large heap gets the large memory class, so the cache
                // grows with it.
                memoryClassMb = if (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0) {
                    am.largeMemoryClass
                } else {
                    am.memoryClass
                }
            } catch (_: Exception) {}
            // Megabytes become bytes before the fraction is applied. For example, 0.2 × 256 × 1024
            // × 1024 ≈ 53,687,091 bytes.
            val capacity = (fraction * (memoryClassMb.toLong() * 1024 * 1024)).toLong()
            // A capacity of zero or less gets a strong cache built only on the weak cache.
            val strongMemoryCache: StrongMemoryCache = if (capacity > 0) {
                RealStrongMemoryCache(capacity, weakCache)
            } else {
                EmptyStrongMemoryCache(weakCache)
            }
            RealMemoryCache(strongMemoryCache, weakCache)
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
