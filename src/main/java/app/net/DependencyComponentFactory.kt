package app.net

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentContainer as CertificateReplyBinding

/**
 * A Firebase component factory (one component built from two of the container's dependencies) that R8
 * merged into AppUtils, split out as it stood there. No project file hands AppUtils to a component
 * registrar, so it stays listed.
 */
class DependencyComponentFactory(private val kind: Int) : ComponentFactory<Any> {

    override fun create(container: ComponentContainer): Any {
        // Throws ClassCastException when the container is any other type.
        val binding = container as CertificateReplyBinding
        return DependencyFactory(
            binding.get(ConfigStore::class.java),
            binding.get(Logger2::class.java)
        )
    }
}
