/*
 * Hosts a CameraX camera screen that shows a live preview, takes photos, records video and lets
 * the user switch between those modes with tabs. onCreate registers the back-press callback and
 * the permission requester. onStart either binds the camera or asks for the camera permission.
 * onViewCreated builds the binding, starts the view-scoped collectors and wires the buttons.
 * setupPhotoMode and setupVideoMode then rewire the same flash, switch and capture buttons, and
 * each ends by binding the camera. Binding runs through bindCamera, which launches
 * bindCameraUseCases in the view lifecycle scope. The methods share binding, cameraProvider,
 * lensFacing, flashMode, isTorchOn and the video capture fields, and results from other screens
 * come back through fragment result listeners.
 */
package app.chooseimage.camera

import app.callback.ErrorLogger
import logging.wrapClassOf
import androidx.camera.core.CameraControl

import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.PendingRecording
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture

import app.parcel.factory.ActionClickListener

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout

import app.imagepicker.ParcelableMarker
import androidx.activity.addCallback
import app.analytics2.ChatScreenBinding as ScreenChatBinding
import app.mapping8.PermissionRequester
import app.startup3.AppBootstrap
import app.ui.dialog.ViewUtils
import app.image3.BundleUtils
import app.scenario3.resetActivityState
import tabs.TabLayoutUtils
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import app.callbacks.SwitchTouchListener
import thumbnails.ThumbnailAdapter
import androidx.activity.OnBackPressedCallback as BackPressHandle
import handles.FragmentHandle
import handlefactory.FragmentHandles
import listeners.CameraEventListener
import camera.CameraFragmentCallback

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.launch

/**
 * Fragment responsible for camera operations using CameraX API.
 * Handles camera preview, image capture, video recording, and camera controls.
 */
class CameraFragment : Fragment(2131558627) {

    var cameraControl: ImageCapture? = null
    /**
     * Built in initVideoCapture from a Recorder; replaced each time video mode is set up.
     */
    var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Prepared against the MediaStore video collection in initVideoCapture; stays null when no
     * activity or content resolver is available.
     */
    var pendingRecording: PendingRecording? = null
    /**
     * Closed and cleared in onDestroy so a recording in progress does not outlive the fragment.
     */
    var activeRecording: Recording? = null
    var isRecording = false
    /**
     * Unbound and cleared in onDestroy; updateCameraSwitchButton treats a null provider as having
     * no cameras.
     */
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * Read by setupVideoMode to pick the flash icon, so the icon reflects the torch state when the
     * mode is entered.
     */
    var isTorchOn = false
    /**
     * Set only when onViewCreated finds every child view, and cleared in onDestroyView; methods
     * read it null-safely, so a call made without a view does nothing or returns early.
     */
    var binding: ScreenChatBinding? = null
    // Chosen from use: B is CameraX core, and bindCameraUseCases stores Camera.cameraControl in a
    // fragment field (it names it cameraControl, here the ImageCapture field); this is the other one.
    var boundCamera: CameraControl? = null
    var backCallback: BackPressHandle? = null
    var permissionRequester: PermissionRequester? = null
    internal val logger: ErrorLogger = wrapClassOf(this)

    val fragmentHandle: FragmentHandle = FragmentHandles.create(this)
    /**
     * Each value is computed on first access and then cast at its use: the adapter to
     * ThumbnailAdapter, the mime types to Array<String>, and the limits to Number before toInt.
     */
    val thumbnailAdapter: Lazy<Any> = lazy(CameraFragmentValue(this, 3))
    val allowedMimeTypes: Lazy<Any> = lazy(CameraFragmentValue(this, 4))
    val imageLimit: Lazy<Any> = lazy(CameraFragmentValue(this, 5))
    val maxVideoSeconds: Lazy<Any> = lazy(CameraFragmentValue(this, 6))

    /**
     * The factory comes from the same lazy-value helper with selector 0 and is cast to
     * ViewModelProvider.Factory; a different type would throw ClassCastException when the view
     * model is first read.
     */
    val viewModel: TakePictureViewModel by viewModels {
        CameraFragmentValue(this, 0).invoke() as ViewModelProvider.Factory
    }

    /**
     * Read only through getCaptureMode, which casts the value to CallAction.
     */
    val captureModeLazy: Lazy<Any> = lazy(CameraFragmentValue(this, 1))

    /**
     * Passed to requireLensFacing, where 1 is CameraX's LENS_FACING_BACK; the flash button is
     * shown only for that value.
     */
    var lensFacing = 1
    /**
     * Starts at 2, so setupPhotoMode shows the third flash icon until the mode changes.
     */
    var flashMode = 2

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CameraFragmentCallback(this, 0) as ActivityResultCallback<ActivityResult>)

    val eventListener = CameraEventListener(this, 6)

    /**
     * The callback receives whether the camera permission was granted after the request launched
     * from onStart.
     */
    val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), CameraFragmentCallback(this, 1) as ActivityResultCallback<Boolean>)

    /**
     * The back callback is added with this fragment as its lifecycle owner, so the dispatcher
     * calls it only while the fragment is at least started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val backDispatcher = requireActivity().onBackPressedDispatcher
        backCallback = backDispatcher.addCallback(this, onBackPressed = ArrestedListener(0, this))
        // The permission requester is later used by setupVideoMode for the audio permission; it
        // may be null, and in that case the audio request is skipped.
        permissionRequester = resetActivityState(activity)
    }

    override fun onDestroy() {
        // Teardown order: stop back handling, release the camera by unbinding every use case, then
        // close any active recording.
        backCallback?.remove()
        cameraProvider?.unbindAll()
        cameraProvider = null
        activeRecording?.close()
        activeRecording = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the binding is dropped here to avoid holding
        // destroyed views.
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copies the current saved images into the SavedStateHandle under a fixed key so the list
        // can be restored after the process is recreated.
        val savedImages = viewModel.savedImages.value
        viewModel.savedStateHandle.set(
            "kz.garroro.mobile.choose_image.mvvm.take_picture.TakePictureViewModel#savedImages",
            savedImages
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the camera is rebound each time the fragment becomes visible
        // again; video mode binds with the video use case, and every other mode binds for photos.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (this.getCaptureMode() == CallAction.VIDEO) {
                bindCamera(true)
            } else {
                bindCamera(false)
            }
        } else {
            // Without the permission nothing is bound here; the launcher's callback handles the
            // user's answer.
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every child view is required; the first missing one is reported by its resource name.
        var missingId = 2131362090
        val buttonView = ViewBindingUtils.findChildViewById(view, 2131362090) as Button?
        if (buttonView != null) {
            missingId = 2131362094
            val buttonView1 = ViewBindingUtils.findChildViewById(view, 2131362094) as Button?
            if (buttonView1 != null) {
                missingId = 2131362846
                val imageButton = ViewBindingUtils.findChildViewById(view, 2131362846) as ImageButton?
                if (imageButton != null) {
                    missingId = 2131362850
                    val imageButton1 = ViewBindingUtils.findChildViewById(view, 2131362850) as ImageButton?
                    if (imageButton1 != null) {
                        missingId = 2131362852
                        val imageButton2 = ViewBindingUtils.findChildViewById(view, 2131362852) as ImageButton?
                        if (imageButton2 != null) {
                            missingId = 2131363476
                            val preview = ViewBindingUtils.findChildViewById(view, 2131363476) as PreviewView?
                            if (preview != null) {
                                missingId = 2131363636
                                val recycler = ViewBindingUtils.findChildViewById(view, 2131363636) as RecyclerView?
                                if (recycler != null) {
                                    missingId = 2131363868
                                    val tabView = ViewBindingUtils.findChildViewById(view, 2131363868) as TabLayout?
                                    if (tabView != null) {
                                        missingId = 2131364010
                                        val linearLayout =
                                            ViewBindingUtils.findChildViewById(view, 2131364010) as LinearLayout?
                                        if (linearLayout != null) {
                                            missingId = 2131364172
                                            val textView =
                                                ViewBindingUtils.findChildViewById(view, 2131364172) as TextView?
                                            if (textView != null) {
                                                missingId = 2131364174
                                                val bar = ViewBindingUtils.findChildViewById(view, 2131364174) as SeekBar?
                                                if (bar != null) {
                                                    // Reached only when all eleven child views were
                                                    // found.
                                                    binding = ScreenChatBinding(
                                                        view as ConstraintLayout, buttonView, buttonView1,
                                                        imageButton, imageButton1, imageButton2, preview, recycler,
                                                        tabView, linearLayout, textView, bar, 7
                                                    )

                                                    // These coroutines use the view lifecycle scope, so
                                                    // they are cancelled when the view is destroyed and
                                                    // restarted with a new view.
                                                    viewLifecycleOwner.lifecycleScope.launch { collectPhotoUri(this@CameraFragment) }
                                                    viewLifecycleOwner.lifecycleScope.launch { collectButtonState(this@CameraFragment) }
                                                    viewLifecycleOwner.lifecycleScope.launch { collectFlashState(this@CameraFragment) }
                                                    viewLifecycleOwner.lifecycleScope.launch(block = ChannelManager(this))

                                                    // The binding is copied to a local because it is a
                                                    // mutable property and cannot be smart-cast.
                                                    val c1 = binding
                                                    if (c1 != null) {
                                                        (c1.root as ConstraintLayout).setOnClickListener(ActionClickListener(4))
                                                        (c1.primaryButton as Button).setOnClickListener(CameraClickListener(this, 0))

                                                        val button = c1.secondaryButton as Button
                                                        // Multi-select controls both the secondary button
                                                        // and the thumbnail list; when it is off, both are
                                                        // GONE.
                                                        val showSwitch = viewModel.multiSelectEnabled
                                                        val switchVisibility = if (showSwitch) View.VISIBLE else View.GONE
                                                        button.visibility = switchVisibility
                                                        button.setOnClickListener(CameraClickListener(this, 3))

                                                        val seekBar = c1.seekBar as SeekBar
                                                        seekBar.setOnTouchListener(SwitchTouchListener(5))

                                                        val thumbnailsList = c1.recyclerView as RecyclerView
                                                        val showThumbnails = viewModel.multiSelectEnabled
                                                        val thumbnailsVisibility = if (showThumbnails) View.VISIBLE else View.GONE
                                                        thumbnailsList.visibility = thumbnailsVisibility
                                                        thumbnailsList.adapter = thumbnailAdapter.value as ThumbnailAdapter

                                                        val flashButton = c1.ibFlash as ImageButton
                                                        // The flash button is visible only when lensFacing
                                                        // is 1.
                                                        flashButton.visibility = if (lensFacing == 1) View.VISIBLE else View.GONE
                                                        seekBar.setPadding(0, 0, 0, 0)
                                                        // The seek bar range runs from 0 to the image limit.
                                                        seekBar.max = (imageLimit.value as Number).toInt()

                                                        val captureMode = this.getCaptureMode().ordinal
                                                        val tabLayout = c1.tabLayout as TabLayout

                                                        // Tabs depend on the capture mode ordinal. Ordinal 0
                                                        // adds only a video tab and sets up video, 1 adds
                                                        // only a photo tab and sets up photo, and 2 adds
                                                        // video then photo and starts in photo mode.
                                                        when (captureMode) {
                                                            0 -> {
                                                                val tab = tabLayout.newTab()
                                                                tab.setText(2131953326)
                                                                tab.tag = "video_mode"
                                                                // The second argument selects a tab only when it is
                                                                // the first one added, so exactly one tab is
                                                                // selected while adding.
                                                                tabLayout.addTab(tab, tabLayout.tabCount == 0)
                                                                setupVideoMode()
                                                            }
                                                            1 -> {
                                                                val tab = tabLayout.newTab()
                                                                tab.setText(2131952821)
                                                                tab.tag = "photo_mode"
                                                                tabLayout.addTab(tab, tabLayout.tabCount == 0)
                                                                setupPhotoMode()
                                                            }
                                                            2 -> {
                                                                val tab = tabLayout.newTab()
                                                                tab.setText(2131953326)
                                                                tab.tag = "video_mode"
                                                                tabLayout.addTab(tab, tabLayout.tabCount == 0)

                                                                val tab2 = tabLayout.newTab()
                                                                tab2.setText(2131952821)
                                                                tab2.tag = "photo_mode"
                                                                tabLayout.addTab(tab2, tabLayout.tabCount == 0)
                                                                setupPhotoMode()
                                                            }
                                                            else -> throw NoWhenBranchMatchedException()
                                                        }

                                                        // Selecting the last tab matches the mode just set
                                                        // up: in the two-tab case, the photo tab is last and
                                                        // setupPhotoMode has already run.
                                                        tabLayout.selectTab(tabLayout.getTabAt(tabLayout.tabCount - 1), true)

                                                        // The listener is attached after the initial
                                                        // selection, so that selection does not reach it and
                                                        // trigger a second mode setup.
                                                        val tabListener = ArrestedListener(1, this)
                                                        TabLayoutUtils.setOnTabSelected(tabLayout, null, tabListener, 3)

                                                        // A single mode needs no switching, so the tab strip
                                                        // is hidden when there is at most one tab.
                                                        tabLayout.visibility = if (tabLayout.tabCount <= 1) View.GONE else View.VISIBLE
                                                    }

                                                    // Receives the result of the picture overview
                                                    // screen; ResultUriHandler selector 0 handles it.
                                                    ViewUtils.setFragmentResultListener(
                                                        this,
                                                        "kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#takePictureResult",
                                                        ResultUriHandler(0, this)
                                                    )
                                                    // Receives the result of the edit screen;
                                                    // ResultUriHandler selector 1 handles it.
                                                    ViewUtils.setFragmentResultListener(
                                                        this,
                                                        "kz.garroro.mobile.choose_image.mvvm.take_picture.videoEditFragment#editPictureResult",
                                                        ResultUriHandler(1, this)
                                                    )
                                                    // Returning here skips the missing-view error below.
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If, say, the SeekBar lookup returns null, missingId still holds the SeekBar's ID, so the
        // message names that view's resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Passes the picked media to whoever listens on the requestMediaPick key, then opens the image
     * picker.
     */
    fun onMediaPicked(pickResult: ParcelableMarker) {
        val bundle = BundleUtils.bundleOf(
            Pair("kz.garroro.mobile.choose_image.mvvm.TakePictureFragment#mediaPickResult", pickResult)
        )
        ViewUtils.setFragmentResult(bundle, this, "kz.garroro.mobile.choose_image.mvvm.TakePictureFragment#requestMediaPick")
        showImagePicker()
    }

    /**
     * The picker dialog is added only if none with the same tag is already in the parent manager,
     * so repeated calls do not stack dialogs. Its arguments use requireArguments, which throws if
     * this fragment has no arguments, and getInt yields 0 for an absent key.
     */
    fun showImagePicker() {
        val parentManager = parentFragmentManager
        val fragmentTransaction = parentManager.beginTransaction()
        fragmentTransaction.setReorderingAllowed(true)
        fragmentTransaction.k(this)
        if (parentFragmentManager.findFragmentByTag("kz.garroro.mobile.choose_image.mvvm.ImagePickerDialog#TransactionTag") == null) {
            fragmentTransaction.add(
                AppBootstrap.newPhotoPickerDialog(
                    navContainerId = requireArguments().getInt("kz.garroro.mobile.choose_image.mvvm.take_picture.CameraFragment#navContainerId"),
                    imagesCount = requireArguments().getInt("kz.garroro.mobile.choose_image.mvvm.take_picture.CameraFragment#imagesCount"),
                    allowedMimeTypes = allowedMimeTypes.value as Array<String>,
                    imageCountLimit = (imageLimit.value as Number).toInt(),
                    maxVideoDuration = (maxVideoSeconds.value as Number).toInt()
                ),
                "kz.garroro.mobile.choose_image.mvvm.ImagePickerDialog#TransactionTag"
            )
        }
        fragmentTransaction.commit()
    }

    // Builds the video capture use case and prepares a recording into the MediaStore video collection.
    fun initVideoCapture() {
        val qualities = listOf(P.h.e, P.h.d)
        val qualitySelector = ln.b_2.v(qualities, P.c_2(P.h.d, 3))

        // The recorder takes its quality choice from the selector built above, and VideoCapture
        // wraps that recorder as a bindable use case.
        val recorder = Recorder.Builder().setQualitySelector(qualitySelector).build()

        videoCapture = VideoCapture.withOutput(recorder)

        val contentValues = ContentValues()
        // The display name is the current time to the second, formatted in the default locale.
        contentValues.put(
            "_display_name",
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis())
        )
        contentValues.put("mime_type", "video/mp4")

        val activity = activity
        // The output options become null when the fragment has no activity or the resolver is
        // null, and then no recording is prepared.
        val mediaStoreOutputOptions = if (activity == null) {
            null
        } else {
            val contentResolver = activity.contentResolver
            if (contentResolver == null) {
                null
            } else {
                val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                MediaStoreOutputOptions.Builder(contentResolver, uri).setContentValues(contentValues).build()
            }
        }

        var recording: PendingRecording? = null
        if (mediaStoreOutputOptions != null) {
            val capture = videoCapture
            if (capture != null) {
                val output = capture.output
                recording = output.prepareRecording(requireContext(), mediaStoreOutputOptions)
            }
        }

        // The previous pending recording is always replaced, with null if preparation was skipped,
        // before the camera is rebound for video.
        this.pendingRecording = recording
        bindCamera(true)
    }

    /**
     * Returns without changes when there is no view. Flash mode 0 and 1 each have their own icon,
     * and any other value uses the third icon.
     */
    fun setupPhotoMode() {
        val c1 = binding ?: return
        val flashIconRes = when (flashMode) {
            0 -> 2131231349
            1 -> 2131231353
            else -> 2131231351
        }

        val flashButton = c1.ibFlash as ImageButton
        flashButton.setImageResource(flashIconRes)
        flashButton.setOnClickListener(CameraClickListener(this, 1))

        val flashToggle = FlashToggleListener(0, this, c1)
        (c1.ibSwitchCamera as ImageButton).setOnClickListener(flashToggle)

        val captureButton = c1.ibCapture as ImageButton
        captureButton.setImageResource(2131231871)
        captureButton.setOnClickListener(CameraClickListener(this, 2))

        // Rebinds without the video use case so photo capture is available.
        bindCamera(false)
    }

    /**
     * Returns before creating any video capture when there is no view. Otherwise it builds the
     * video capture, which itself rebinds for video, then rewires the buttons and asks for the
     * audio permission.
     */
    fun setupVideoMode() {
        val c1 = binding ?: return
        initVideoCapture()
        // The torch state picks between two icons; the same icons are used for photo flash modes 1
        // and 2.
        val flashIconRes = if (isTorchOn) 2131231353 else 2131231351

        val flashButton = c1.ibFlash as ImageButton
        flashButton.setImageResource(flashIconRes)
        flashButton.setOnClickListener(CameraClickListener(this, 4))

        val flashToggle = FlashToggleListener(1, this, c1)
        (c1.ibSwitchCamera as ImageButton).setOnClickListener(flashToggle)

        val captureListener = CameraClickListener(this, 5)
        val captureButton = c1.ibCapture as ImageButton
        captureButton.setOnClickListener(captureListener)
        captureButton.setImageResource(2131231880)

        val requester = permissionRequester
        // The audio permission is requested only when a requester was created in onCreate, with
        // the dialog configured first; the result goes to PermissionResultHandler together with
        // the current binding.
        if (requester != null) {
            BundleUtils.configureDialog(requester, titleRes = 2131951643, messageRes = 2131951644)
            requester.requestPermissions(listOf("android.permission.RECORD_AUDIO"), PermissionResultHandler(0, this, c1))
        }
    }

    /**
     * Suspends until the provider future completes, then resumes with the provider on the main
     * thread.
     */
    suspend fun awaitCameraProvider(): ProcessCameraProvider = suspendCoroutine { continuation ->
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener(
            { continuation.resume(cameraProviderFuture.get()) },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    /**
     * viewLifecycleOwner throws if the fragment has no view, so this must run between
     * onViewCreated and onDestroyView; the binding itself is asynchronous.
     */
    fun bindCamera(isVideo: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch { bindCameraUseCases(this@CameraFragment, isVideo) }
    }

    /**
     * Returns the capture options together with the target file so the caller knows where the
     * photo will land: filesDir/camerax_pictures/<time>.jpg, with the time formatted in the
     * English locale.
     */
    fun createOutputOptions(): Pair<ImageCapture.OutputFileOptions, File> {
        val timestamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            .format(System.currentTimeMillis())
        val filesDir = requireContext().filesDir
        val dir = File(filesDir, "camerax_pictures")
        // Creates the directory, including parents, when it does not exist yet.
        if (!dir.isDirectory && !dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, "$timestamp.jpg")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
        return Pair(outputOptions, file)
    }

    /**
     * With no binding, the preview gets a null surface provider.
     */
    fun buildPreviewUseCase(): Preview {
        val c1 = binding
        val previewView = c1?.previewView as PreviewView?
        return Preview.Builder().build().apply {
            setSurfaceProvider(previewView?.surfaceProvider)
        }
    }

    /**
     * The selector demands the lens facing in lensFacing.
     */
    fun buildCameraSelector(): CameraSelector {
        return CameraSelector.Builder().requireLensFacing(lensFacing).build()
    }

    fun getCaptureMode(): CallAction {
        return captureModeLazy.value as CallAction
    }

    /**
     * The switch button is enabled only when the provider reports both a back and a front camera.
     * A null provider counts as having neither, and a CameraInfoUnavailableException disables the
     * button.
     */
    fun updateCameraSwitchButton() {
        try {
            val switchButton = binding?.ibSwitchCamera as ImageButton?
            if (switchButton != null) {
                val hasBackCamera = cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
                val canSwitch = if (hasBackCamera) {
                    cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
                } else {
                    false
                }
                switchButton.isEnabled = canSwitch
            }
        } catch (_: CameraInfoUnavailableException) {
            val switchButton = binding?.ibSwitchCamera as ImageButton?
            switchButton?.isEnabled = false
        }
    }
}
