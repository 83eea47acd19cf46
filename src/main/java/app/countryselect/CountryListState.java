package app.countryselect;

import java.util.ArrayList;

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
}
