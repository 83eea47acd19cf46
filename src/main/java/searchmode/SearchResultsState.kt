package searchmode

/**
 * Which results the global search shows: the default list, or the list after a tab was clicked
 * (ClickHandler3 sets CLICK on the view model's tab events; a touch on the shown page sets SWIPE,
 * recommendation.list.TouchListener). GlobalSearchViewModel starts in
 * DEFAULT. The result screens (SearchFragment, SectionFragment) compare [source] / [styleName] with
 * the one they last reported under and restart their impression counts when it changed;
 * SectionFragment starts from "default", DEFAULT's name.
 */
enum class SearchResultsState(val source: String) {
    DEFAULT("default"),
    CLICK("click"),
    SWIPE("swipe");

    /** [source], under the name SectionFragment reads it by. */
    val styleName: String get() = source
}
