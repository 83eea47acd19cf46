/*
 * Builds Koin module registrations and wires CameraX into the process camera provider, choosing
 * one of three actions by kind. Kinds 0 and 1 expect a Module and add a root-scope singleton whose
 * instance comes from a ContextProvider of the same kind; kind 0 also binds Context. Any other
 * kind expects a CameraX and returns the updated shared provider.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di7

import android.app.Application
import android.content.Context
import androidx.camera.core.CameraX
import androidx.camera.core.impl.utils.ContextUtil
import androidx.camera.lifecycle.ProcessCameraProvider
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.bind

class AppModuleInit(private val context: Context, private val kind: Int) : (Any) -> Any {
        override fun invoke(p1: Any): Any {
            return when (kind) {
                0 -> {
                    // Registers the Application as a singleton that is also bound to Context.
                    val module = p1 as Module
                    // No qualifier and an empty secondary type list, so Application is the only
                    // key until the bind below adds Context.
                    val definition = BeanDefinition(
                        ScopeRegistry.rootScopeQualifier,
                        Application::class,
                        null,
                        ContextProvider(context, 0),
                        Kind.Singleton,
                        emptyList(),
                    )
                    val factory = SingleInstanceFactory(definition)
                    // Registers the factory in the module under its primary type so the definition
                    // becomes part of the module.
                    module.indexPrimaryType(factory)
                    KoinDefinition(module, factory) bind Context::class
                    Unit
                }
                1 -> {
                    // Registers the plain Context as a singleton.
                    val module = p1 as Module
                    val definition = BeanDefinition(
                        ScopeRegistry.rootScopeQualifier,
                        Context::class,
                        null,
                        ContextProvider(context, 1),
                        Kind.Singleton,
                        emptyList(),
                    )
                    val factory = SingleInstanceFactory(definition)
                    module.indexPrimaryType(factory)
                    // Unlike kind 0, no secondary type is bound, so only Context names this
                    // definition.
                    KoinDefinition(module, factory)
                    Unit
                }
                else -> {
                    // Attaches the initialized CameraX and the application context to the shared provider.
                    val cameraX = p1 as CameraX
                    val provider = ProcessCameraProvider.sAppInstance
                    // Assigns onto the shared instance, so every holder of it sees this CameraX
                    // and application context.
                    provider.lifecycleCameraProvider.cameraX = cameraX
                    provider.lifecycleCameraProvider.context = ContextUtil.getApplicationContext(context)
                    provider
                }
            }
        }
    }
