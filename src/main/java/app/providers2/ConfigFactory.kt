package app.providers2

import action.ActionWrapper
import android.content.Context
import bindings.FactoryBinding
import defaults.DefaultAction
import app.core2.FaceCheckController
import kz.garroro.mobile.GarroroKzApp
import loader.ConfigComponent
import loader.ConfigModule
import loader.ConfigParams
import loader.ImageStage
import pipeline.PipelineOptions
import pipeline.PipelineStatus
import registry.TypedBinding

/**
 * Builds the config component by adjusting the face-check controller's options and attaching extra
 * parameters before creating the component.
 */
class ConfigFactory : ConfigModule {
    override fun createConfig(context: Context): ConfigComponent {
        GarroroKzApp.Companion
        val faceCheck = FaceCheckController(context)

        val status = PipelineStatus.ENABLED

        // Each copy keeps the current options except for the fields selected by the mask.
        val options = PipelineOptions.copyWith(faceCheck.options as PipelineOptions, null, 16367)
        faceCheck.options = options
        val options1 = PipelineOptions.copyWith(options, null, 16351)
        faceCheck.options = options1
        faceCheck.options = PipelineOptions.copyWith(options1, null, 16319)

        // Only list3 receives an entry; the other four stay empty and still go into ConfigParams
        // as empty immutable lists.
        val list = ArrayList<Any>()
        val list1 = ArrayList<Any>()
        val list2 = ArrayList<Any>()
        val list3 = ArrayList<Any>()
        val list4 = ArrayList<Any>()

        val factory = FactoryReference.FACTORY
        val defaultAction = DefaultAction.DEFAULT
        val binding = FactoryBinding(ActionWrapper(9, defaultAction), factory, 4)
        val stageClass = ImageStage::class
        // Registers the image-stage binding under key 15, wrapping the default action and shared
        // factory.
        list3.add(TypedBinding(15, binding, stageClass))

        faceCheck.extra = ConfigParams(
            list.toList(),
            list1.toList(),
            list2.toList(),
            list3.toList(),
            list4.toList(),
        )

        // Extra and options must be set before this call, since the component is created from the
        // controller's current state.
        return faceCheck.createComponent()
    }
}
