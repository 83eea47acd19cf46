/*
 * Runs a document-photo flow whose screens (camera, crop, overview) are pushed through flowManager
 * transactions. Its outcome is published as a SourcedRecord, FailedResult or CancelledResult on
 * documentPhotoFinish, which observers read to finish the flow. Header visibility and toolbar menu
 * are exposed as further state flows set by the screens. init must run before data,
 * flowConfiguration or custom analytics are relied on. photoPath and fullScreenModeConfig survive
 * recreation through onSaveState and onRestoreState.
 */
package kz.garroro.mobile.feature_public_services.impl

import recycler.holder.EnabledItemHolder
import analytics9.TargetAnalyticData
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import app.di.WebDependencies
import androidx.core.os.bundleOf
import app.appsettings.updater.AppConfigManager
import appcontext.ContextProvider
import app.analytics13.AwsAnalytics
import app.base5.BaseFragment
import app.model4.FlowConfiguration
import app.photo.PhotoArgs
import app.photo.PhotoCropFragment
import app.kid.AlertDialogBuilder
import documentphoto.CancelledResult
import documentphoto.FailedResult
import documentphoto.PhotoResult
import payment.models.ResultPayload
import payment.models.SourcedRecord
import actions.model.AsyncError
import actions.model.ErrorType
import app.analytics14.AnalyticsEvent
import app.facecheck.listener.FaceCheckFragment
import featureflags.isFeatureEnabled
import app.flow.base.BaseFlow
import app.parcel17.FullScreenModeConfig
import app.flow.async.BaseActivity
import app.json.JSObject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.flow.transaction.backStackCount
import app.fragment3.ExecuteScope
import app.fragment3.isBackEnabled
import app.fragment3.isLoading
import analytics4.ResultCallback
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
import navigation.addFragment
import navigation.addFragmentWithTag
import app.model.currency.PhotoOverviewFragment
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseType as PhotoSource
import app.picker.CaptureSource
import resources.ResourceStrings
import app.analytics2.AnalyticsTracker

class PhotoDocumentFlow(
  miniAppName: String,
  flowManager: FlowManager,
  activity: FlowActivity,
) : BaseFlow(miniAppName, flowManager, activity) {

  /**
   * Throws at construction if the given activity is not a BaseActivity.
   */
  override val flowActivity: BaseActivity = activity as BaseActivity

  override var targetAnalyticData: TargetAnalyticData = TargetAnalyticData()

  /**
   * Built on first use with the targetAnalyticData current at that moment, so analytics passed to
   * init reach the logger only if init runs before the first event.
   */
  override val logger: ResultCallback by lazy {
    EnabledItemHolder(
      WebDependencies.get().analyticsWrapper() as AnalyticsTracker,
      WebDependencies.get().awsManager() as AwsAnalytics,
      targetAnalyticData
    )
  }

  /**
   * Null means no result yet; StateFlow skips a value equal to the current one, so publishing
   * CancelledResult twice emits only once.
   */
  private val _documentPhotoFinish by lazy { MutableStateFlow<PhotoResult?>(null) }
  /**
   * Reading the lazy here forces it during construction, so the flow exists before any result is
   * set.
   */
  val documentPhotoFinish: StateFlow<PhotoResult?> = _documentPhotoFinish

  private val _visibleHeaderState by lazy { MutableStateFlow(true) }
  val visibleHeaderState: StateFlow<Boolean> = _visibleHeaderState

  private val _menuInflateState by lazy {
    // A pair of nulls means no menu has been requested.
    MutableStateFlow<Pair<Int?, OnMenuItemClickListener?>>(Pair(null, null))
  }
  val menuInflateState: StateFlow<Pair<Int?, OnMenuItemClickListener?>> = _menuInflateState

  var fullScreenModeConfig: FullScreenModeConfig? = null
  var flowConfiguration: FlowConfiguration? = null
    private set

  var data: ResultPayload? = null
    private set

  private var photoPath: String? = null

  /**
   * Evaluated once, on first call to isCenteringValidationEnabled; later changes to app config are
   * not seen by this flow.
   */
  private val centeringValidationEnabled: Boolean by lazy {
    val feature = (WebDependencies.get().appConfigManager as AppConfigManager)
      .getFeatures(DOCUMENT_PHOTO_MINIAPP_NAME)
      .firstOrNull { it.name == CENTERING_VALIDATION }
    isFeatureEnabled(feature)
  }

  fun init(
    data: ResultPayload?,
    analyticData: TargetAnalyticData?,
    flowConfig: FlowConfiguration?,
    fullScreenModeConfig: FullScreenModeConfig?
  ) {
    this.data = data
    flowConfiguration = flowConfig
    this.fullScreenModeConfig = fullScreenModeConfig
    // A null analyticData keeps the value already held instead of clearing it.
    if (analyticData != null) {
      targetAnalyticData = analyticData
    }
  }

  fun start(analyticData: TargetAnalyticData) {
  }

  /**
   * Always reports the press as handled. A fragment's own override wins. Otherwise, with one or no
   * entries on the back stack, the flow is cancelled. With two or more, only back is disabled in a
   * transaction and no screen is popped here.
   */
  override fun onBackPressed(): Boolean {
    val fragment = flowManager.last()
    if ((fragment as? BaseFragment)?.onBackPressedOverride() == true) {
      return true
    } else {
      if (flowManager.backStackCount <= 1) {
        onCancel()
      } else {
        flowManager.executeTransaction { isBackEnabled = false }
      }
      return true
    }
  }

  override fun onRestoreState(state: Bundle) {
    // Restores only the path and bar config; data and flowConfiguration must come from init again.
    photoPath = state.getString(ARG_PHOTO_PATH)
    fullScreenModeConfig = state.getParcelable<FullScreenModeConfig>(ARG_SYSTEM_BAR_CONFIG)
  }

  override fun onSaveState(state: Bundle) {
    state.putString(ARG_PHOTO_PATH, photoPath)
    state.putParcelable(ARG_SYSTEM_BAR_CONFIG, fullScreenModeConfig)
  }

  fun useCamera() {
    flowManager.executeTransaction {
      isBackEnabled = true
      addFragment(FaceCheckFragment())
    }
  }

  /**
   * Logs event 25 with CAMERA mapped to CAMERA and every other source, such as PHOTO_LIBRARY, to
   * GALLERY. The SourcedRecord is then published inside a transaction with loading cleared.
   */
  fun onSuccess(data: JSObject? = null, resultCode: Int, imageSource: CaptureSource, faceData: JSObject? = null) {
    logger.onResult(
      AnalyticsEvent(
        when (imageSource) {
          CaptureSource.CAMERA -> PhotoSource.CAMERA
          else -> PhotoSource.GALLERY
        },
        25
      )
    )
    flowManager.executeTransaction {
      isLoading = false
      _documentPhotoFinish.value =
        SourcedRecord(
          leftRef = data,
          index = resultCode,
          source = imageSource,
          rightRef = faceData
        )
    }
  }

  /**
   * onSuccess's transaction as one call (BackdropClickAction hands over the same four values with the
   * scope): the loading state is cleared and the photo result published.
   */
  fun onSuccessAction(resultCode: Int, data: JSObject?, imageSource: CaptureSource, faceData: JSObject?, scope: ExecuteScope) {
    scope.isLoading = false
    _documentPhotoFinish.value =
      SourcedRecord(
        leftRef = data,
        index = resultCode,
        source = imageSource,
        rightRef = faceData
      )
  }

  fun onFailed(error: AsyncError? = null, resultCode: Int? = null) {
    // Runs onFailedStep inside a transaction through the companion's onFailedAction.
    flowManager.executeTransaction { onFailedAction(error, this@PhotoDocumentFlow, resultCode, this) }
  }

  private fun onFailedStep(error: AsyncError?, resultCode: Int?, scope: ExecuteScope) {
    scope.run {
      // Only an error equal to this SYSTEM "#NETWORK_UNAVAILABLE" value with the two resource
      // strings takes the dialog path. Loading is left unchanged there, and the failed result
      // waits for the dialog button; any other error, including null, is published at once.
      if (error == AsyncError(
          ErrorType.SYSTEM,
          "#NETWORK_UNAVAILABLE",
          ResourceStrings.get(ContextProvider.get().context as Context, 2131952614),
          ResourceStrings.get(ContextProvider.get().context as Context, 2131952265)
        )
      ) {
        showNetworkUnavailableDialog(error, resultCode)
      } else {
        isLoading = false
        _documentPhotoFinish.value = FailedResult(error, resultCode)
      }
    }
  }

  fun onImagePick(imageUri: Uri) {
    // A picked image skips the camera and goes straight to cropping, tagged as PHOTO_LIBRARY.
    showCropImageFragment(imageUri, CaptureSource.PHOTO_LIBRARY)
  }

  fun onImagePickCancel() {
    // Picking cancelled ends the whole flow with CancelledResult, not just the picker.
    onCancel()
  }

  fun onCancel() {
    flowManager.executeTransaction {
      isLoading = false
      _documentPhotoFinish.value = CancelledResult
    }
  }

  fun setVisibleHeader(isVisible: Boolean) {
    _visibleHeaderState.value = isVisible
  }

  fun setMenu(
    menu: Int,
    listener: OnMenuItemClickListener
  ) {
    _menuInflateState.value = menu to listener
  }

  fun showOverviewFragment(imageUri: Uri, faceRect: Rect?) {
    // faceRect may be null and is still passed in the bundle under its key.
    flowManager.executeTransaction {
      addFragmentWithTag(
        PhotoOverviewFragment().apply {
          arguments = bundleOf(
            "kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#argPhotoUri" to imageUri,
            "kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#argRect" to faceRect
          )
        }
      )
    }
  }

  fun isCenteringValidationEnabled() = centeringValidationEnabled

  fun showCropImageFragment(
    imageUri: Uri? = null,
    imageSource: CaptureSource
  ) {
    // Logs event 23, with the same CAMERA or GALLERY mapping as onSuccess, before the crop screen
    // opens. Back is then turned off for that screen.
    logger.onResult(
      AnalyticsEvent(
        when (imageSource) {
          CaptureSource.CAMERA -> PhotoSource.CAMERA
          else -> PhotoSource.GALLERY
        },
        23
      )
    )
    flowManager.executeTransaction {
      isBackEnabled = false
      addFragmentWithTag(PhotoCropFragment().apply { withArgs(PhotoArgs(imageUri, imageSource)) })
    }
  }

  //region internal

  private fun showNetworkUnavailableDialog(error: AsyncError?, resultCode: Int?) {
    // The FailedResult is published only if the positive button is pressed, and this path does not
    // clear loading.
    AlertDialogBuilder(error).apply {
      setPositiveButton(flowActivity.getString(2131952636)) {
        _documentPhotoFinish.value =
          FailedResult(
            error,
            resultCode
          )
      }
    }.show(flowActivity)
  }

  //endregion

  companion object {
    /** onFailed's transaction: the network-unavailable dialog or the failed result (LambdaDispatcher kind 0). */
    @JvmStatic
    fun onFailedAction(error: AsyncError?, flow: PhotoDocumentFlow, resultCode: Int?, scope: ExecuteScope) {
      flow.onFailedStep(error, resultCode, scope)
    }

    /** useCamera's transaction (DependencyFactory kind 0): back enabled, the camera screen added. */
    @JvmStatic
    fun useCameraAction(scope: ExecuteScope) {
      scope.isBackEnabled = true
      scope.addFragment(FaceCheckFragment())
    }

    /** onBackPressed's transaction past the first screen (DependencyFactory kind 1): back disabled. */
    @JvmStatic
    fun onBackPressedAction(scope: ExecuteScope) {
      scope.isBackEnabled = false
    }

    /** onCancel's transaction (CallbackHandler kind 12, over the flow alone): loading off, the cancelled result published. */
    @JvmStatic
    fun onExecute(flow: PhotoDocumentFlow, scope: ExecuteScope) {
      // Does the same as onCancel's transaction body, but takes the flow and scope as arguments.
      scope.isLoading = false
      flow._documentPhotoFinish.value = CancelledResult
    }

    /**
     * Bundle keys used by onSaveState and onRestoreState.
     */
    private const val ARG_PHOTO_PATH = "kz.garroro.mobile.feature_public_services.impl#photoPath"
    private const val ARG_SYSTEM_BAR_CONFIG = "kz.garroro.mobile.feature_public_services.impl#systemBarConfig"

    /**
     * The feature list name and feature name looked up for centeringValidationEnabled.
     */
    private const val DOCUMENT_PHOTO_MINIAPP_NAME = "documentPhotoMiniapp"
    private const val CENTERING_VALIDATION = "mobCenteringValidation"
  }
}
