package entrance

import android.content.Context
import app.glide.GlideRequestManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle as GlideLifecycle
import com.bumptech.glide.manager.RequestManagerTreeNode

/**
 * Glide's request manager factory (kind 7: the generated app module's GlideRequestManager; other
 * kinds: Glide's plain RequestManager) that R8 merged into NetworkHelper, split out as it stood
 * there. No project file calls it; Glide makes its own.
 */
class RequestManagerFactory(val kind: Int) {
    fun createRequestManager(
        glide: Glide,
        lifecycle: GlideLifecycle,
        treeNode: RequestManagerTreeNode,
        context: Context
    ): RequestManager {
        // Kind 7 gets the app's request manager subclass; every other kind gets the plain one.
        when (this.kind) {
            7 -> {
                return GlideRequestManager(glide, lifecycle, treeNode, context)
            }

            else -> {
                return RequestManager(glide, lifecycle, treeNode, context)
            }

        }
    }
}
