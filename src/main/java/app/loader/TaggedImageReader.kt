package app.loader

import B.O0_2
import B.d0_2
import B.e0_2
import android.util.ArrayMap
import android.util.Pair
import android.util.Size
import android.view.Surface
import com.bumptech.glide.manager.q_2
import app.util3.Q_2
import app.util3.c0_2
import java.util.concurrent.Executor

/**
 * CameraX's image reader proxy that R8 merged into WebStorageHolder (kind 1: the wrapped reader's frames,
 * the first one tagged with the capture bundle's tag), split out as it stood there: no file builds it,
 * so it stays listed.
 */
class TaggedImageReader : e0_2 {
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor(surfaceProducer: q_2) {
        kind = 1
        primary = surfaceProducer
    }

    override fun b(): Q_2? {
        return createFrame((primary as q_2).b())
    }

    override fun c(): Int {
        return (primary as q_2).c()
    }

    override fun close() {
        (primary as q_2).close()
    }

    override fun d() {
        (primary as q_2).d()
    }

    override fun e(listener: d0_2, executor: Executor) {
        val wrapped = A.q_2(0, this, listener)
        (primary as q_2).e(wrapped, executor)
    }

    override fun getHeight(): Int {
        return (primary as q_2).height
    }

    override fun getSurface(): Surface? {
        return (primary as q_2).surface
    }

    override fun getWidth(): Int {
        return (primary as q_2).width
    }

    override fun h(): Int {
        return (primary as q_2).h()
    }

    override fun i(): Q_2? {
        return createFrame((primary as q_2).i())
    }

    fun createFrame(image: Q_2?): c0_2? {
        if (image == null) {
            return null
        }
        val tagBundle: O0_2
        // secondary is used once. The first frame created carries its tag, and secondary is then
        // cleared, so later frames get the empty tag bundle.
        if (secondary as A.v_2? == null) {
            tagBundle = O0_2.b
        } else {
            val captureBundle = secondary as A.v_2
            val pair = Pair(captureBundle.h, captureBundle.i.get(0))
            O0_2.b
            val arrayMap = ArrayMap<String, Any?>()
            arrayMap.put(pair.first as String, pair.second)
            tagBundle = O0_2(arrayMap)
        }
        secondary = null
        return c0_2(image, Size(image.width, image.height), G.c_2(O.h(null, tagBundle, image.R().e())))
    }
}
