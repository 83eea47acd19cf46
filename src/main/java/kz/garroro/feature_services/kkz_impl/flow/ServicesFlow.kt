/*
 * Hosts the services screen and turns the results it reports into analytics events, in-app routes,
 * browser launches and a toolbar injected into its layout. start runs startAction through the flow
 * manager, which clears the stack and adds ServicesFragment. Results come in through a fragment
 * result listener. That listener is bound to the last fragment's content fragment, and it is bound
 * again whenever a fragment attaches or state is restored. onServicesResult then dispatches on the
 * parcelable result type: click and navigate results resolve a route through the shared route
 * resolver, and event results go to the lazily built logger.
 */
package kz.garroro.feature_services.kkz_impl.flow

import app.model.locale.LocaleUiModel
import app.analytics.product.LocaleCode
import app.ui.feed.OnBlockViewed as BlockViewedResult
import app.ui.feed.OnClick as ClickResult
import app.ui.feed.OnEvent as EventResult
import app.ui.feed.Navigate as NavigateResult
import app.ui.feed.ResumedResult
import app.ui.feed.ServicesFragment
import app.ui.feed.ParcelableState as ServicesResult
import app.ui.feed.ViewCreatedResult
import app.analytics6.ActionType as EventType
import app.analytics6.NamedTypeImpl
import app.analytics6.WidgetsAnalyticsParams
import P4.getContentFragment
import fragments.getCallerMode as getInitialTarget
import P4.getRootFragment
import app.flow.async.BaseActivity
import app.fragment3.ExecuteScope
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import analytics9.Params
import analytics9.TargetAnalyticData
import app.keys2.createLogger
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.transaction.FlowManager
import app.flow.base.BaseFlow
import composeui.createComposeView
import app.chat.model2.DeepLink2
import di.AppComponents.Companion.component as coreComponent
import app.chat.model2.resolveUri
import app.chat.model2.toDeepLink
import navigation.addFragment
import kz.garroro.mobile.core.AuthOption
import miniapp.core.MiniAppRoute
import app.analytics.aws.AwsTargetAnalyticsTask
import queryparams.buildAnalyticsParams
import app.ui.dialog.dp

internal class ServicesFlow(miniAppName: String, flowManager: FlowManager, activity: FlowActivity) :
  BaseFlow(miniAppName, flowManager, activity) {

  override var targetAnalyticData: TargetAnalyticData = TargetAnalyticData()
  override val flowActivity: BaseActivity = activity as BaseActivity
  override val authOption: AuthOption
    get() = AuthOption.NONE

  override fun onRestoreState(state: Bundle) {
    super.onRestoreState(state)
    registerFragmentResultListener()
  }

  override val isRestorable: Boolean
    get() = true

  /**
   * The logger is built on first use and receives whatever object targetAnalyticData holds at that
   * moment, so reassigning the property afterwards does not reach it.
   */
  override val logger: AwsTargetAnalyticsTask by lazy {
    AwsTargetAnalyticsTask(
      coreComponent().analyticsWrapper,
      coreComponent().awsManager,
      targetAnalyticData
    )
  }

  init {
    // Слушатель результата переподключается к каждому новому фрагменту
    flowManager.beginTransaction().addFragmentOnAttachListener { _, _ ->
      registerFragmentResultListener()
    }
  }

  override val moduleName: String
    get() = flowActivity.getString(R.string.kkz_module_name)

  fun start(analyticData: TargetAnalyticData) {
    flowManager.execute { startAction(this) }
  }

  /**
   * Builds one entry per LocaleCode, in enum order, and flags the one that matches the stored
   * locale; for example, if KZ is stored the result is RU (not selected) followed by KZ
   * (selected).
   */
  fun getLocales(
    context: Context
  ): List<LocaleUiModel> {
    val currentLocale = coreComponent().localeManager.readLocale()
    return LocaleCode.entries.toList().map { locale ->
      val localeName = when (locale) {
        LocaleCode.RU -> context.getString(R.string.russian_locale_name)
        LocaleCode.KZ -> context.getString(R.string.kazakh_locale_name)
      }
      LocaleUiModel(
        localeName,
        locale,
        locale == currentLocale,
      )
    }
  }

  private fun registerFragmentResultListener() {
    // Quietly does nothing when the stack is empty or the content fragment is not a Fragment; the
    // next attach triggers another attempt.
    val fragment = getLastFragment()?.getContentFragment() as? Fragment ?: return
    // The request key has to match the one ServicesFragment uses to post results, or no result
    // will ever arrive here.
    flowManager.beginTransaction().setFragmentResultListener(
      "kz.garroro.mobile.feature_services.view.ServicesFragment#RequestKey", fragment
    ) { _, result -> onServicesResult(result) }
  }

  private fun onServicesResult(result: Bundle) {
      // A missing or foreign result gives null, which matches no branch below, so the bundle is
      // ignored.
      val servicesResult = result.getParcelable<ServicesResult>(
        "kz.garroro.mobile.feature_services.view.ServicesFragment#ResultKey"
      )
      when (servicesResult) {
        is BlockViewedResult -> sendAnalyticsEvent(EventType.VIEWED, servicesResult.block)
        is ClickResult -> clickAction(servicesResult.launchUrl)
        is NavigateResult -> navigate(servicesResult.launchUrl.toDeepLink())
        is EventResult -> sendAnalyticsEvent(
          servicesResult.type,
          servicesResult.params.withBlockPosition(servicesResult.position)
        )
        // ResumedResult and ViewCreatedResult are matched by equality, not by type, because no is
        // is used for them.
        ResumedResult -> getLastFragment()?.getRootFragment()?.onChildResumed()
        ViewCreatedResult -> drawToolbar()
      }
  }

  private fun getLastFragment(): Fragment? {
    // Returns the top fragment of the flow's stack, or null when the stack is empty.
    return flowManager.beginTransaction().fragments
      .takeIf { it.isNotEmpty() }
      ?.last()
  }

  /** Добавляет над заголовком фрагмента карточку с кастомным тулбаром */
  private fun drawToolbar() {
    // Runs only for an added fragment whose root view is a ConstraintLayout. Any exception thrown
    // while building the card is swallowed by runCatching, so a failure leaves the screen without
    // a toolbar.
    getLastFragment()?.takeIf { it.isAdded }?.also { fragment ->
      (fragment.view as? ConstraintLayout)?.also { constraintLayout ->
        runCatching {
          val cardView = CardView(fragment.requireContext(), null)
          val context = fragment.requireContext()
          val composableView =
            context.createComposeView {
              ServicesToolbar(fragment, this@ServicesFlow)
            }
          cardView.addView(composableView)
          // A generated id is needed so that the ConstraintSet below can refer to the new card.
          cardView.id = View.generateViewId()
          cardView.cardElevation =
            4.dp().toFloat()
          cardView.radius = 0.0f

          constraintLayout.addView(cardView)

          // Cloning the current constraints before applying them keeps the existing children's
          // layout and adds only the new links.
          ConstraintSet().apply {
            clone(constraintLayout)
            connect(
              cardView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP
            )
            connect(
              cardView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START
            )
            connect(
              cardView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END
            )
            // Moves the header container so that it hangs from the card's bottom; this is what
            // puts the toolbar above the header.
            connect(
              R.id.common_root_fragment_headerContainer,
              ConstraintSet.TOP,
              cardView.id,
              ConstraintSet.BOTTOM
            )
            constrainedWidth(cardView.id, true)
            applyTo(constraintLayout)
          }
        }
      }
    }
  }

  private fun navigate(launchUrl: DeepLink2) {
    // A deep link with a known route opens as a mini app, with moduleName recorded as both the
    // source and the inner source; any other link falls back to the external browser.
    coreComponent().routeResolver.findRoute(launchUrl)?.also { route ->
      MiniAppRoute.openRouteSimple(
        18,
        flowManager.last()?.getInitialTarget(),
        flowActivity,
        TargetAnalyticData(
          startedFrom = moduleName,
          innerSource = moduleName
        ),
        route,
        false
      )
    } ?: run {
      runBrowser(launchUrl)
    }
  }

  private fun runBrowser(launchUrl: DeepLink2) {
    try {
      // startActivity throws when no app can handle the URI; that error is logged instead of
      // crashing the flow.
      flowActivity.startActivity(Intent(Intent.ACTION_VIEW, launchUrl.uri))
    } catch (t: Exception) {
      createLogger().logError(t)
    }
  }

  /**
   * Blank URLs are ignored. A relative launchUrl is resolved against the configured base URL; for
   * example, "x?startedFrom=banner" gives the referrer "banner", while a link without that
   * parameter gives moduleName.
   */
  private fun clickAction(launchUrl: String) {
    if (launchUrl.isBlank()) return
    val deeplink =
      coreComponent().urlConfig.urlProvider.baseUrl().resolveUri(launchUrl)
    val referrer = deeplink.getQueryParameter("startedFrom") ?: moduleName
    val analyticsParams = buildAnalyticsParams(
      referrer,
      deeplink.queryParameters
    )
    // Unlike navigate, this has no browser fallback: a link without a known route does nothing.
    val route = coreComponent().routeResolver.findRoute(deeplink) ?: return
    MiniAppRoute.openRouteSimple(
      18,
      flowManager.last()?.getInitialTarget(),
      flowActivity,
      TargetAnalyticData(
        startedFrom = referrer,
        innerSource = moduleName,
        params = analyticsParams
      ),
      route,
      false
    )
  }

  private fun sendAnalyticsEvent(
    eventType: EventType,
    params: WidgetsAnalyticsParams
  ) {
    // Picks the event name for the action type; when that name is null, nothing is logged.
    when (eventType) {
      EventType.CLICKED -> params.clicked
      EventType.CLOSED -> params.closed
      EventType.VIEWED -> params.viewed
    }?.also {
      logger
        .onResult(
          NamedTypeImpl(
            Params(
              params.credentialParams
            ),
            it,
            params.serviceCode
          )
        )
    }
  }

  companion object {
    /**
     * The services screen's fragment result listener (registerFragmentResultListener's body) as a
     * static step on [flow], the form DispatchingCallback kind 1 calls; the request key is not read.
     */
    @JvmStatic
    fun handleFragmentResult(flow: ServicesFlow, requestKey: String, bundle: Bundle) =
      flow.onServicesResult(bundle)

    /** The flow's start step: the stack is cleared and the services screen is added on it. */
    @JvmStatic
    fun startAction(scope: ExecuteScope) {
      scope.clearStack(true)
      scope.addFragment(ServicesFragment())
    }
  }
}
