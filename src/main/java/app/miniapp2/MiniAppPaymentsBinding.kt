/*
 * Holds either a set of transfer dependency providers or the views of one of three screens, all in
 * the same thirteen untyped slots, with kind recording which constructor filled them. The internal
 * constructor stores DepsProvider and DependencyFactory objects, and createTransferServices builds
 * the transfer services environment from two of them. The three view constructors store views,
 * which the typed accessors cast back and getRoot picks from by kind. inflate builds the kind-2
 * holder: it inflates a layout, looks up each required child by ID in a fixed order and throws on
 * the first one that is missing.
 */
package app.miniapp2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.core2.ViewFinder
import app.deps.AppDependencies
import app.facecheck.submit.DependencyFactory
import app.miniapp.domain.AppDomain
import transfers.environment.TransfersDsEnvironmentImpl
import app.transfers3.DepsProvider
import androidx.viewbinding.ViewBinding as BindingHolder
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsPullRefresh
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.DsTitle
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPayment
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformer
import kz.garroro.core.ui.design_system.core_components.input.DsInputCard2
import kz.garroro.core.ui.design_system.core_components.input.DsInputGroupCard
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.core_ui.common.IconView

// Shared holder: kind selects which constructor filled the slots and what getRoot returns.
class MiniAppPaymentsBinding : BindingHolder {

    /**
     * 0 holds the transfers main screen views, 1 the dependency providers, 2 the views that
     * inflate finds and 3 the domestic transfer views; getRoot branches on it, and it tells a
     * reader which meaning the slots below carry.
     */
    @JvmField
    val kind: Int

    /**
     * Every constructor fills all thirteen slots, but in kinds 0, 2 and 3 they hold views, not the
     * dependencies they are named after. Read them through the typed accessors or with the kind in
     * mind, because each cast only holds for the constructor that stored that type.
     */
    @JvmField
    val userController: Any?

    @JvmField
    val context: Any?

    @JvmField
    val targetProvider: Any?

    @JvmField
    val environmentFactory: Any?

    @JvmField
    val appSettings: Any?

    @JvmField
    val httpClient: Any?

    @JvmField
    val retrofitProvider: Any?

    @JvmField
    val awsManager: Any?

    @JvmField
    val analyticsWrapper: Any?

    @JvmField
    val localeManager: Any?

    @JvmField
    val documentManager: Any?

    @JvmField
    val miniAppName: Any?

    @JvmField
    val apiConfProvider: Any?

    internal constructor(
        context: DepsProvider,
        targetProvider: DependencyFactory,
        userController: DependencyFactory,
        environmentFactory: DepsProvider,
        appSettings: DepsProvider,
        httpClient: DependencyFactory,
        retrofitProvider: DependencyFactory,
        awsManager: DependencyFactory,
        analyticsWrapper: DependencyFactory,
        localeManager: DepsProvider,
        documentManager: DependencyFactory,
        miniAppName: DepsProvider,
        apiConfProvider: DepsProvider,
    ) {
        // Kind 1: each provider goes into the slot of its own name. createTransferServices later
        // reads environmentFactory and apiConfProvider from here as DepsProvider objects.
        this.kind = 1
        this.context = context
        this.targetProvider = targetProvider
        this.userController = userController
        this.environmentFactory = environmentFactory
        this.appSettings = appSettings
        this.httpClient = httpClient
        this.retrofitProvider = retrofitProvider
        this.awsManager = awsManager
        this.analyticsWrapper = analyticsWrapper
        this.localeManager = localeManager
        this.documentManager = documentManager
        this.miniAppName = miniAppName
        this.apiConfProvider = apiConfProvider
    }

    /**
     * Kind 0 stores the outer pull-refresh in context and the inner one in targetProvider. The
     * other views fill userController, then environmentFactory onward, in parameter order, which
     * is the order the kind-0 accessors read them back in.
     */
    constructor(
        root: DsPullRefresh,
        contentLayout: ConstraintLayout,
        firstIsland: DsIsland,
        secondIsland: DsIsland,
        thirdIsland: DsIsland,
        skeletonList: DsSkeletonList,
        secondSkeletonList: DsSkeletonList,
        title: DsTitle,
        unavailable: DsUnavailable,
        guideline: Guideline,
        recyclerView: RecyclerView,
        secondRecyclerView: RecyclerView,
        pullRefresh: DsPullRefresh,
    ) {
        this.kind = 0
        this.context = root
        this.userController = contentLayout
        this.environmentFactory = firstIsland
        this.appSettings = secondIsland
        this.httpClient = thirdIsland
        this.retrofitProvider = skeletonList
        this.awsManager = secondSkeletonList
        this.analyticsWrapper = title
        this.localeManager = unavailable
        this.documentManager = guideline
        this.miniAppName = recyclerView
        this.apiConfProvider = secondRecyclerView
        this.targetProvider = pullRefresh
    }

    /**
     * Kind 2 puts its root in userController rather than context, which is why getRoot reads
     * userController for this kind. The icons, groups and texts fill context, targetProvider and
     * the following slots in parameter order.
     */
    constructor(
        root: ConstraintLayout,
        firstIcon: IconView,
        secondIcon: IconView,
        firstGroup: Group,
        secondGroup: Group,
        thirdIcon: IconView,
        firstText: TextView,
        secondText: TextView,
        thirdText: TextView,
        fourthText: TextView,
        fifthText: TextView,
        sixthText: TextView,
        seventhText: TextView,
    ) {
        this.kind = 2
        this.userController = root
        this.context = firstIcon
        this.targetProvider = secondIcon
        this.environmentFactory = firstGroup
        this.appSettings = secondGroup
        this.httpClient = thirdIcon
        this.retrofitProvider = firstText
        this.awsManager = secondText
        this.analyticsWrapper = thirdText
        this.localeManager = fourthText
        this.documentManager = fifthText
        this.miniAppName = sixthText
        this.apiConfProvider = seventhText
    }

    /**
     * Kind 3 puts the scroll-view root in context, the source dropdown in targetProvider, the
     * target dropdown in userController and the island in environmentFactory. The rest go into
     * appSettings onward in parameter order.
     */
    constructor(
        root: NestedScrollView,
        sourceDropdown: DsDropdownPayment,
        targetDropdown: DsDropdownPayment,
        inputSum: DsInputSum,
        button: DsButton,
        informer: DsInformer,
        secondInformer: DsInformer,
        inputCard: DsInputCard2,
        inputGroupCard: DsInputGroupCard,
        navBar: DsNavBar2,
        textView: DsTextView,
        layout: LinearLayout,
        island: DsIsland,
    ) {
        this.kind = 3
        this.context = root
        this.targetProvider = sourceDropdown
        this.userController = targetDropdown
        this.appSettings = inputSum
        this.httpClient = button
        this.retrofitProvider = informer
        this.awsManager = secondInformer
        this.analyticsWrapper = inputCard
        this.localeManager = inputGroupCard
        this.documentManager = navBar
        this.miniAppName = textView
        this.apiConfProvider = layout
        this.environmentFactory = island
    }

    /**
     * Works only on a kind-1 holder, the only kind whose environmentFactory and apiConfProvider
     * slots hold DepsProvider objects; on any other kind the first cast throws ClassCastException.
     * It asks the environment factory to create the TransferDsServices module, passing it the API
     * configuration taken from the second provider.
     */
    fun createTransferServices(): AppDependencies {
        val component = (this.environmentFactory as DepsProvider).deps.environmentFactory.createModule(
            AppDomain.TransferDsServices,
            (this.apiConfProvider as DepsProvider).deps.apiConfProvider,
        ) as TransfersDsEnvironmentImpl
        // The module is cast to TransfersDsEnvironmentImpl before it is wrapped, so a factory that
        // returns another type for this domain fails at the cast instead of here.
        return AppDependencies(component)
    }

    // The transfers main screen's views (kind 0), under the names MainTransfersFragment reads.
    val rootView: DsPullRefresh get() = context as DsPullRefresh
    /**
     * Each accessor casts the slot the kind-0 constructor stored that view in. Used on a holder of
     * another kind, the cast throws ClassCastException.
     */
    val constraintLayout: ConstraintLayout get() = userController as ConstraintLayout
    val diCategories: DsIsland get() = environmentFactory as DsIsland
    val diSubscriptions: DsIsland get() = appSettings as DsIsland
    val diUnavailable: DsIsland get() = httpClient as DsIsland
    val dsSkeletonCategories: DsSkeletonList get() = retrofitProvider as DsSkeletonList
    val dsSkeletonSubscriptions: DsSkeletonList get() = awsManager as DsSkeletonList
    val dsTitle: DsTitle get() = analyticsWrapper as DsTitle
    val dsUnavailableView: DsUnavailable get() = localeManager as DsUnavailable
    val guideline: Guideline get() = documentManager as Guideline
    val rvCategories: RecyclerView get() = miniAppName as RecyclerView
    val rvSubscriptions: RecyclerView get() = apiConfProvider as RecyclerView
    val pullRefresh: DsPullRefresh get() = targetProvider as DsPullRefresh

    // The domestic transfer screen's views (kind 3), under the names DomesticTransferFragment reads; the slots are
    // the ones FragmentActionsLambda reads (card input, card group, sum input, island). Chosen: the first informer is
    // the source's (source before target, as the dropdowns and as the kind-0 views stand in name order).
    val dropdownSource: DsDropdownPayment get() = targetProvider as DsDropdownPayment
    /**
     * The target dropdown sits in userController and the two informers in retrofitProvider and
     * awsManager, following the kind-3 constructor's parameter order. As above, these casts only
     * hold on a kind-3 holder.
     */
    val dropdownTarget: DsDropdownPayment get() = userController as DsDropdownPayment
    val button: DsButton get() = httpClient as DsButton
    val dsInformerSource: DsInformer get() = retrofitProvider as DsInformer
    val dsInformerTarget: DsInformer get() = awsManager as DsInformer
    val channel: DsInputCard2 get() = analyticsWrapper as DsInputCard2
    val inputGroupCard: DsInputGroupCard get() = localeManager as DsInputGroupCard
    val toolbar: DsNavBar2 get() = documentManager as DsNavBar2

    /**
     * Kind 0 returns the outer pull-refresh and kind 2 the constraint layout kept in
     * userController. Every other kind takes the else branch, which returns context as a
     * NestedScrollView, the root that a kind-3 holder stores there.
     */
    override fun getRoot(): View {
        return when (kind) {
            0 -> this.context as DsPullRefresh
            2 -> this.userController as ConstraintLayout
            else -> this.context as NestedScrollView
        }
    }

    companion object {
        @JvmStatic
        fun inflate(
            inflater: LayoutInflater,
            group: ViewGroup?,
            attachToRoot: Boolean,
        ): MiniAppPaymentsBinding {
            // The layout is inflated with attachToRoot false, so group only supplies layout
            // parameters, and the view is added afterwards only when asked. When attachToRoot is
            // true, group must be non-null, because the !! throws otherwise.
            val rootView = inflater.inflate(2131558849, group, false)
            if (attachToRoot) {
                group!!.addView(rootView)
            }
            // id is set to each view's ID just before that view is looked up, so when a lookup
            // returns null and the nested ifs fall through, id still names the missing view.
            // Example: the first icon is found but the second is not; id already holds the second
            // icon's ID, no later assignment runs, and the exception names that resource.
            var id = 2131362004
            val firstIcon: IconView? = ViewFinder.findChildViewById(rootView, 2131362004)
            if (firstIcon != null) {
                id = 2131362005
                val secondIcon: IconView? = ViewFinder.findChildViewById(rootView, 2131362005)
                if (secondIcon != null) {
                    id = 2131362069
                    // This guideline and the three further ones are only checked for presence: a
                    // missing one still aborts the build, but the holder does not keep them.
                    if (ViewFinder.findChildViewById<Guideline>(rootView, 2131362069) != null) {
                        id = 2131362336
                        val firstGroup: Group? = ViewFinder.findChildViewById(rootView, 2131362336)
                        if (firstGroup != null) {
                            id = 2131362432
                            val secondGroup: Group? = ViewFinder.findChildViewById(rootView, 2131362432)
                            if (secondGroup != null) {
                                id = 2131362584
                                if (ViewFinder.findChildViewById<Guideline>(rootView, 2131362584) != null) {
                                    id = 2131363016
                                    val thirdIcon: IconView? = ViewFinder.findChildViewById(rootView, 2131363016)
                                    if (thirdIcon != null) {
                                        id = 2131363803
                                        if (ViewFinder.findChildViewById<Guideline>(rootView, 2131363803) != null) {
                                            id = 2131363804
                                            if (ViewFinder.findChildViewById<Guideline>(rootView, 2131363804) != null) {
                                                id = 2131364088
                                                val firstText: TextView? = ViewFinder.findChildViewById(rootView, 2131364088)
                                                if (firstText != null) {
                                                    id = 2131364089
                                                    val secondText: TextView? = ViewFinder.findChildViewById(rootView, 2131364089)
                                                    if (secondText != null) {
                                                        id = 2131364109
                                                        val thirdText: TextView? = ViewFinder.findChildViewById(rootView, 2131364109)
                                                        if (thirdText != null) {
                                                            id = 2131364112
                                                            val fourthText: TextView? = ViewFinder.findChildViewById(rootView, 2131364112)
                                                            if (fourthText != null) {
                                                                id = 2131364114
                                                                val fifthText: TextView? = ViewFinder.findChildViewById(rootView, 2131364114)
                                                                if (fifthText != null) {
                                                                    id = 2131364117
                                                                    val sixthText: TextView? = ViewFinder.findChildViewById(rootView, 2131364117)
                                                                    if (sixthText != null) {
                                                                        id = 2131364118
                                                                        val seventhText: TextView? = ViewFinder.findChildViewById(rootView, 2131364118)
                                                                        if (seventhText != null) {
                                                                            // Reached only when all sixteen lookups succeed. The
                                                                            // root is cast to ConstraintLayout and the nine
                                                                            // views kept go to the kind-2 constructor in its
                                                                            // parameter order.
                                                                            return MiniAppPaymentsBinding(
                                                                                rootView as ConstraintLayout,
                                                                                firstIcon,
                                                                                secondIcon,
                                                                                firstGroup,
                                                                                secondGroup,
                                                                                thirdIcon,
                                                                                firstText,
                                                                                secondText,
                                                                                thirdText,
                                                                                fourthText,
                                                                                fifthText,
                                                                                sixthText,
                                                                                seventhText,
                                                                            )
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
                            }
                        }
                    }
                }
            }
            // The recorded id is turned into its resource name, so the message points at the exact
            // layout entry that is absent instead of a bare number.
            val resourceName = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }
}
