package app.document

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import na.ServiceComponent
import com.google.firebase.components.ComponentContainer as CertificateReplyBinding
import ta.DependencyFactory

/**
 * A Firebase component factory (one component built from one of the container's dependencies) that
 * R8 merged into ConfigValueSupplier, split out as it stood there, as AppUtils' twin role went to
 * app/net/DependencyComponentFactory. No project file hands ConfigValueSupplier to a component
 * registrar (its builder, TransferHelpers, calls only resolveString), so it stays listed.
 */
class ServiceComponentFactory(val kind: Int) : ComponentFactory<Any> {

    override fun create(container: ComponentContainer): Any {
        // The container must be a CertificateReplyBinding, or the cast throws ClassCastException.
        val componentFactory = (container as CertificateReplyBinding).get(DependencyFactory::class.java)
        return ServiceComponent(componentFactory)
    }
}
