package app.countryselect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config3.SearchResults;

import app.mapping3.ResponseMapper;

public final class CountryListState {
    /**
     * A single instance is shared by every user of this class, built with the argument 13.
     */
    public static final ResponseMapper DEFAULT = new ResponseMapper(13);
    public final String title;
    /**
     * The reply's "sections", each a titled group of items.
     */
    public final ArrayList<SectionGroup> items;

    public CountryListState(String title, ArrayList<SectionGroup> items) {
        this.title = title;
        this.items = items;
    }

    /**
     * The reply as the one recommendation section the global search start page shows: the first
     * of the reply's sections, with its name and items; null when the reply has none.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public SearchResults getSection() {
        if (items == null || items.isEmpty()) return null;
        SectionGroup group = items.get(0);
        return new SearchResults(null, group.title != null ? group.title : "", null, null,
                (List) group.items, Collections.emptyList(), Collections.emptyList());
    }
}
