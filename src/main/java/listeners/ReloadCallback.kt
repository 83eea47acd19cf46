package listeners

import app.chat3.LocationData
import app.lorsaria.LorsaRiaFragment

/**
 * The nearby parkings' reload once the phone's place is known (LorsaRiaFragment.loadParkings, the
 * callback of kind 11): the list is asked for again at the fix's latitude and longitude, as a
 * load-more when [isLoadMore] (the view model's force flag).
 */
class ReloadCallback(
    val kind: Int,
    val target: Any?,
    val isLoadMore: Boolean,
) : (LocationData) -> Unit {

    override fun invoke(location: LocationData) {
        (target as LorsaRiaFragment).viewModel.value.getData(
            isLoadMore,
            location.latitude.toString(),
            location.longitude.toString(),
        )
    }
}
