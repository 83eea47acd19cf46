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
     * A raw list, so element types are not checked when items are added or read.
     */
    public final ArrayList items;

    public CountryListState(String title, ArrayList items) {
        this.title = title;
        this.items = items;
    }
}
