package app.core.auth

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_label_bundled.zznt
import com.google.android.gms.internal.mlkit_vision_label_bundled.zznv
import com.google.android.gms.internal.mlkit_vision_label_bundled.zznw
import com.google.android.gms.internal.mlkit_vision_label_bundled.zztg
import com.google.mlkit.vision.label.internal.ImageLabelerImpl
import app.providers2.ComponentProvider
import app.confidence.ConfidenceThreshold
import app.confidence.DefaultConfidenceConfig
import app.filter.Threshold
import java.util.concurrent.Executor
import labeler.LabelerFactory
import mlruntime.ComponentRuntime
import mlruntime.LabelerTask
import registry.LabelerComponent

/**
 * The image labeler factory that R8 merged into DeferredValueProvider (step 18: ML Kit's
 * bundled image labeling client built from a confidence threshold, with its creation event
 * logged), split out as it stood there. No project file builds it; ML Kit makes its own.
 */
class ImageLabelerProvider(
    val source: Any?,
    val step: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (step) {
            18 -> {
                // Creates an on-device image labeler with the source's confidence threshold
                val configuration = ConfidenceThreshold().apply {
                    // The source threshold is converted to Float for the confidence config; the
                    // same options object is the key used to fetch the labeler task below.
                    setThreshold((source as Threshold).threshold.toFloat())
                }
                val options = DefaultConfidenceConfig(configuration)

                val componentClass = LabelerComponent::class.java
                // Lookup of the labeler component is serialised on its class object so concurrent
                // callers share one lookup.
                val component = synchronized(componentClass) {
                    ComponentRuntime.getInstance().get(componentClass) as LabelerComponent
                }
                val provider = component.providers.get(DefaultConfidenceConfig::class.java) as ComponentProvider
                Preconditions.checkNotNull(provider)
                val factory = provider.get() as LabelerFactory
                val createEvent = zznw()
                createEvent.zze(zznt.TYPE_THICK)
                val logEvent = zztg.zzg(createEvent, 1)
                // A creation event is logged before the labeler task is fetched.
                factory.logger.zzd(logEvent, zznv.ON_DEVICE_IMAGE_LABEL_CREATE)
                val task = factory.instances.get(options) as LabelerTask
                val executor = factory.executorSelector.executorProvider.get() as Executor

                return ImageLabelerImpl(task, executor)
            }
            else -> throw IllegalArgumentException("step $step")
        }
    }
}
