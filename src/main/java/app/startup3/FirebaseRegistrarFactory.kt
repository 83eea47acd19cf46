package app.startup3

import com.google.firebase.components.Qualified as CacheDirProvider
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import android.content.Context
import backend.ContextBackend
import sets.SetKey
import sets.SetWrapper
import com.google.firebase.components.ComponentContainer as CertificateReplyBinding

/**
 * A Firebase component registrar's factory (kind 5 a wrapped set of the registered SetKey
 * components, any other kind a ContextBackend over the app context) that R8 merged into
 * AppBootstrap, split out as it stood there. No project file hands an AppBootstrap to Firebase as a
 * ComponentFactory or calls its create, so it stays listed.
 */
class FirebaseRegistrarFactory(val kind: Int) : ComponentFactory<Any> {

    override fun create(container: ComponentContainer): Any {
        // Kind five returns a wrapped set; every other kind returns a context backend.
        return when (kind) {
            5 -> {
                val key = CacheDirProvider.unqualified(SetKey::class.java)
                val set = (container as CertificateReplyBinding).setOf(key)
                val set1 = SetWrapper(set)

                set1
            }

            else -> {
                val backend =
                    (container as CertificateReplyBinding).get(Context::class.java) as Context
                val contextBackend =
                    ContextBackend(backend)

                contextBackend
            }
        }
    }
}
