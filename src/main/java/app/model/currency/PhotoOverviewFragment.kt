/*
 * Shows the captured photo passed in the fragment arguments and wires its two buttons to
 * ActionClickListener. The view model is created lazily through createViewModelLazy, with the
 * store and the creation extras both taken from one lazily resolved owner. The flow comes from
 * FlowDelegate. Going back deletes the photo file, and the binding is held only from view creation
 * until onDestroyView.
 */
package app.model.currency

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.base5.BaseFragment
import com.bumptech.glide.Glide
import app.callbacks.ViewModelStoreLambda
import app.flow.base.FlowDelegate
import androidx.core.net.toFile
import kz.garroro.mobile.feature_public_services.impl.PhotoDocumentFlow
import logging.Loggers
import app.ui.compose6.ActionRunner
import app.transfers.history2.LazyValueSupplier

class PhotoOverviewFragment : BaseFragment() {
    var binding: PhotoOverviewBinding? = null
    override val flow: PhotoDocumentFlow? by FlowDelegate(PhotoDocumentFlow::class.java)
    val viewModel: FacePhotoViewModel by run {
        val factoryProducer = ActionRunner(this, 9)
        val ownerProducer = LazyValueSupplier(this, 1)
        // NONE means no locking, so the owner is resolved once on first access without thread
        // safety. The store lambda and CreationExtrasLambda share this same lazy.
        val owner = lazy(LazyThreadSafetyMode.NONE, LazyValueSupplier(ownerProducer, 2)) as Lazy<ViewModelStoreOwner>
        createViewModelLazy(
            FacePhotoViewModel::class,
            ViewModelStoreLambda(owner, 14),
            CreationExtrasLambda(owner),
            factoryProducer as () -> ViewModelProvider.Factory
        )
    }

    fun deletePhoto() {
        try {
            (requireArguments().get("kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#argPhotoUri") as? Uri)?.let {
                // toFile only accepts file Uris and throws otherwise, and that error, like any
                // other here, is reported instead of propagating. A missing or non-Uri argument
                // deletes nothing, and the result of delete is ignored.
                it.toFile().delete()
            }
        } catch (error: Throwable) {
            Loggers.of(this).report(error)
        }
    }

    override fun onBackPressedOverride(): Boolean {
        deletePhoto()
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, group, bundle)
        val cardValue = PhotoOverviewBinding.bind(inflater.inflate(2131558636, group, false))
        this.binding = cardValue;
        return cardValue.d as ConstraintLayout
    }

    override fun onDestroyView() {
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Binds again to the view returned by onCreateView, replacing the binding stored there.
        this.binding = PhotoOverviewBinding.bind(view);
        val binding = this.binding
        val uri = requireArguments().get("kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#argPhotoUri") as? Uri
        val fullScreenModeConfig = flow?.fullScreenModeConfig
        // Copied from the flow each time the view is created, and null when no flow is attached.
        this.fullScreenModeConfig = fullScreenModeConfig
        if (binding != null) {
            Glide.with(requireContext()).load(uri).centerCrop().into(binding.p as ImageView)
            (binding.e as Button).setOnClickListener(ActionClickListener(binding, this, 0))
            (binding.i as Button).setOnClickListener(ActionClickListener(binding, this, 1))
        }
    }
}
