package app.fragment

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import app.analytics.AnalyticsLogger
// Chosen over app.analytics.events3.AnalyticsEvent (same name, no parameters): RegionListFragment sends this view event as analytics14 AnalyticsEvent().
import app.analytics14.AnalyticsEvent as RegionLoadScreen
import app.base5.BaseFragment
import app.cellselector.CellSelectorUiModel
import app.flow.action.ClearSearch
import app.flow.action.RegionSelected
import app.flow.action.SearchSubmitted
import app.flow.action.SearchTextChanged
import app.core.flow.collectWithLifecycle as collectOn
import app.lanlerex.AppKoin
import app.model.search.InputSearchUiModel
import app.model2.Icon2
import app.model2.NavBar2UiModel
import app.model2.TextOnly
import toolbar.NavBar
import app.platform2.Region
import app.region.RegionGroup
import app.region.SelectedRegionProvider
import app.regionlist.RegionList
import app.sheet.SearchBar
import ui.model.TitleUiModel as SectionTitleUiModel
import app.state2.Empty
import app.state2.Idle
import app.state2.Loaded
import app.state2.Loading
import app.state2.SearchResults
import app.statusbar.statusBarSettings
import app.ui.bridge2.CornersType
import com.bumptech.glide.RenderAdBanner as c
import com.bumptech.glide.StatusIconCard as e
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import region.presentation.RegionViewModel

/**
 * Fragment whose whole view is a ComposeView running RegionScreen. User input reaches
 * RegionViewModel only through handleIntent, and the view model's state flows drive what is drawn.
 */
class RegionFragment : BaseFragment(), KoinComponent {

    val viewModel: RegionViewModel by viewModel()

    /**
     * Every explicit getKoin().get call in this class, such as the selected-region provider and
     * the analytics logger, resolves from AppKoin.koin.
     */
    override fun getKoin(): Koin = AppKoin.koin

    /**
     * Draws a nav bar, then a search bar unless the state is Loading, then one content block
     * chosen by the type of regionsState.
     */
    @Composable
    fun RegionScreen() {
        // Collecting as state makes the search bar recompose with every new text the view model
        // publishes.
        val searchText = viewModel.searchText.collectAsState()
        // The Unit key runs the block once each time this composable enters composition. A
        // recreated view after onDestroyView therefore sends SearchSubmitted again.
        LaunchedEffect(Unit) {
            // The view model has no load of its own: SearchSubmitted with the search text blank
            // loads the region groups (and searches a restored text).
            viewModel.handleIntent(SearchSubmitted)
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                // swallows clicks so they don't reach the views underneath
                .clickable {}
                .background(colorResource(2131099676))
        ) {
            // Left icon with a content description and tint, and a centered text title. The bar's
            // onClick below pops this fragment.
            val navBar = NavBar2UiModel(
                leftContent = Icon2(2131231181, iconContentDescription = getString(2131951905), iconTintColorResId = 2131099723),
                centerContent = TextOnly(getString(2131952877), null),
            )
            NavBar(model = navBar, onClick = { goBack() })
            // The search bar is hidden only during Loading. In Idle, Empty, Loaded and
            // SearchResults it stays visible above the content.
            if (viewModel.regionsState.collectAsState().value !is Loading) {
                val hint = getString(2131952927)
                SearchBar(
                    searchText = searchText.value,
                    placeholder = hint,
                    onValueChange = { viewModel.handleIntent(SearchTextChanged(it)) },
                    onClear = { viewModel.handleIntent(ClearSearch) },
                )
            }
            // The when covers all five state types. Idle draws nothing under the search bar.
            when (val state = viewModel.regionsState.collectAsState().value) {
                is SearchResults -> SearchResultsContent(state.regions)
                is Loaded -> RegionGroupsContent(state.groups)
                is Empty -> EmptyContent()
                is Loading -> LoadingContent()
                is Idle -> Unit
            }
        }
    }

    /**
     * The TextView is created with no text set, so this state shows a centered empty view on the
     * screen background.
     */
    @Composable
    fun EmptyContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(2131099676)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AndroidView(factory = { context -> TextView(context) }, modifier = Modifier)
        }
    }

    /**
     * A platform ProgressBar is centered on the same background used by the empty state.
     */
    @Composable
    fun LoadingContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(2131099676)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AndroidView(factory = { context -> ProgressBar(context) }, modifier = Modifier)
        }
    }

    /**
     * Search results are shown as one flat RegionList. This function adds no group titles or
     * selection marks.
     */
    @Composable
    fun SearchResultsContent(regions: List<Region>) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(2131099676))
        ) {
            RegionList(regions)
        }
    }

    /**
     * Each group with a name becomes a top-rounded title card followed by its regions. The last
     * region is bottom-rounded, so a named group reads as one rounded block. The column scrolls as
     * a whole.
     */
    @Composable
    fun RegionGroupsContent(groups: List<RegionGroup>) {
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(2131099674))
                .verticalScroll(scrollState)
        ) {
            groups.forEachIndexed { index, group ->
                val title = group.name
                if (title != null) {
                    // The state starts at TOP and nothing here changes it, so every group title
                    // gets rounded top corners only.
                    val corners = rememberSaveable { mutableStateOf(CornersType.TOP) }
                    val radius = dimensionResource(2131165190)
                    val shape = when (corners.value) {
                        CornersType.TOP -> RoundedCornerShape(topStart = radius, topEnd = radius)
                        CornersType.BOTTOM -> RoundedCornerShape(bottomEnd = radius, bottomStart = radius)
                        CornersType.ALL -> RoundedCornerShape(radius)
                        CornersType.NONE -> RectangleShape
                    }
                    e(Modifier.clip(shape), SectionTitleUiModel(title))
                }
                val regions = group.regions
                // A group with null regions draws only its title, if it has one.
                if (regions != null) {
                    regions.forEachIndexed { itemIndex, region ->
                        val corners = rememberSaveable {
                            mutableStateOf(
                                if (itemIndex == group.regions.orEmpty().lastIndex) CornersType.BOTTOM else CornersType.NONE
                            )
                        }
                        val radius = dimensionResource(2131165190)
                        val shape = when (corners.value) {
                            CornersType.TOP -> RoundedCornerShape(topStart = radius, topEnd = radius)
                            CornersType.BOTTOM -> RoundedCornerShape(bottomEnd = radius, bottomStart = radius)
                            CornersType.ALL -> RoundedCornerShape(radius)
                            CornersType.NONE -> RectangleShape
                        }
                        val modifier = Modifier.clip(shape)
                        val name = region.name
                        // The selected id is read from the provider on every composition of every
                        // item. A region is marked selected only when its id equals that value.
                        val selectedRegionId = getKoin().get<SelectedRegionProvider>().getRegionId()
                        val isSelected = region.id == selectedRegionId
                        val model = CellSelectorUiModel(name, isSelected)
                        // The trailing lambda sends RegionSelected with this region to the view
                        // model.
                        c(modifier, model) { viewModel.handleIntent(RegionSelected(region)) }
                    }
                }
                // A spacer goes between groups but not after the last one. With three groups, two
                // spacers are drawn.
                if (index != groups.lastIndex) {
                    Spacer(Modifier.height(dimensionResource(2131165277)))
                }
            }
        }
    }

    /**
     * Pops the top entry of the parent fragment manager's back stack. Both the nav bar click and
     * every view model event lead here.
     */
    fun goBack() {
        parentFragmentManager.popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base view is not used: the ComposeView built below is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        // Setting the status bar defaults here is paired with the reset in onDestroyView, so the
        // change lasts only while this view exists.
        statusBarSettings?.setDefault()
        // Views created from this context, including the TextView and ProgressBar in the empty and
        // loading states, get the theme overlay.
        val composeView = ComposeView(ContextThemeWrapper(requireContext(), 2132017896))
        composeView.setContent {
            RegionScreen()
        }
        return composeView
    }

    override fun onDestroyView() {
        // Reset runs before the base teardown, undoing the setDefault call made in onCreateView.
        statusBarSettings?.reset()
        super.onDestroyView()
    }

    /**
     * After the base state is saved, the current search text is written into the view model's
     * savedStateHandle under a fixed key, so it becomes part of the saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val regionViewModel = viewModel
        val value = regionViewModel.searchText.value
        regionViewModel.savedStateHandle["kz.garroro.mobile.feature_region.presentation.viewmodels.RegionViewModel#searchText"] = value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are collected only while the lifecycle is at least RESUMED. Each event, whatever
        // its value, pops this fragment.
        collectOn(viewModel.events, Lifecycle.State.RESUMED) { goBack() }
        // The analytics event is built inside the lambda given to logOneTime, so it is created
        // only if the logger invokes that lambda.
        getKoin().get<AnalyticsLogger>().logOneTime { RegionLoadScreen() }
    }
}
