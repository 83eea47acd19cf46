/*
 * Resolves the data binding objects for sixteen search-related layouts. Each incoming layout index
 * is mapped through layoutIds to a LAYOUT_ constant. getDataBinder then requires a tag on the root
 * view, compares it with the single tag string for that layout, and either builds the binding or
 * throws IllegalArgumentException. Several cases reuse one binding class with a different int
 * argument, so the class alone does not identify the layout. collectDependencies lists six other
 * mappers, the view-array overload only checks the tag before returning null, and getLayoutId and
 * convertBrIdToString answer 0 and null.
 */
package kz.garroro.mobile.global_search;

import app.databinding.PaymentBinding;
import app.databinding.SearchResultBinding;

import app.ui.binding3.LayoutBinding;

import app.ui.binding4.GlobalSearchHistoryBinding;
import app.ui.binding4.SearchHistoryItemBinding;

import app.binding2.SearchAndTransferBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import databinding.widgets.GlobalSearchSuggestItemBinding;
import databinding.widgets.PagerBinding;
import databinding.widgets.SearchAllListBinding;
import databinding.widgets.SearchAllSectionBinding;
import databinding.widgets.SearchSectionBinding;
import databinding.widgets.SearchSuggestBinding;


import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The constants run from 1 to 16 with no gaps, so each one is > 0; the lookup treats 0 as
     * absent.
     */
    private static final int LAYOUT_GLOBALALLSEARCHSECTIONCHILDITEM = 1;
    private static final int LAYOUT_GLOBALALLSECTIONITEM = 2;
    private static final int LAYOUT_GLOBALSEARCHALLSECTIONFRAGMENT = 3;
    private static final int LAYOUT_GLOBALSEARCHBUMPERROR = 4;
    private static final int LAYOUT_GLOBALSEARCHEMPTYITEM = 5;
    private static final int LAYOUT_GLOBALSEARCHFAILEDITEM = 6;
    private static final int LAYOUT_GLOBALSEARCHHISTORY = 7;
    private static final int LAYOUT_GLOBALSEARCHHISTORYITEM = 8;
    private static final int LAYOUT_GLOBALSEARCHHISTORYRECOMMENDATIONUNION = 9;
    private static final int LAYOUT_GLOBALSEARCHLOADINGITEM = 10;
    private static final int LAYOUT_GLOBALSEARCHSECTIONCHILDITEM = 11;
    private static final int LAYOUT_GLOBALSEARCHSECTIONITEM = 12;
    private static final int LAYOUT_GLOBALSEARCHSUGGESTCHILDITEM = 13;
    private static final int LAYOUT_GLOBALSEARCHSUGGESTITEM = 14;
    private static final int LAYOUT_GLOBALSEARCHUPDATEAPP = 15;
    private static final int LAYOUT_GLOBALSWIPEPAGER = 16;

    /**
     * The keys are the values callers pass as localizedLayoutInd; the keys put below are not
     * consecutive, so every lookup must go through this map and cannot use arithmetic on the
     * index.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(16);

    static {
        layoutIds.put(2131558641, LAYOUT_GLOBALALLSEARCHSECTIONCHILDITEM);
        layoutIds.put(2131558642, LAYOUT_GLOBALALLSECTIONITEM);
        layoutIds.put(2131558643, LAYOUT_GLOBALSEARCHALLSECTIONFRAGMENT);
        layoutIds.put(2131558645, LAYOUT_GLOBALSEARCHBUMPERROR);
        layoutIds.put(2131558646, LAYOUT_GLOBALSEARCHEMPTYITEM);
        layoutIds.put(2131558647, LAYOUT_GLOBALSEARCHFAILEDITEM);
        layoutIds.put(2131558648, LAYOUT_GLOBALSEARCHHISTORY);
        layoutIds.put(2131558649, LAYOUT_GLOBALSEARCHHISTORYITEM);
        layoutIds.put(2131558650, LAYOUT_GLOBALSEARCHHISTORYRECOMMENDATIONUNION);
        layoutIds.put(2131558652, LAYOUT_GLOBALSEARCHLOADINGITEM);
        layoutIds.put(2131558653, LAYOUT_GLOBALSEARCHSECTIONCHILDITEM);
        layoutIds.put(2131558654, LAYOUT_GLOBALSEARCHSECTIONITEM);
        layoutIds.put(2131558656, LAYOUT_GLOBALSEARCHSUGGESTCHILDITEM);
        layoutIds.put(2131558657, LAYOUT_GLOBALSEARCHSUGGESTITEM);
        layoutIds.put(2131558659, LAYOUT_GLOBALSEARCHUPDATEAPP);
        layoutIds.put(2131558660, LAYOUT_GLOBALSWIPEPAGER);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // These are the same six mappers the entrance package lists, again without this package's
        // own mapper, whose layouts are handled by getDataBinder here.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localizedLayoutInd) {
        int localizedLayoutId = layoutIds.get(localizedLayoutInd);
        // Zero, which SparseIntArray returns for a missing key, sends unknown indices straight to
        // the null return.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag must be present before the switch because every case compares it with its
            // expected string; a view without one throws RuntimeException even for a known index.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_GLOBALALLSEARCHSECTIONCHILDITEM: {
                    // Matching uses equals on the whole string, so only the exact tag ending in _0
                    // builds the binding, and anything else for this index throws.
                    if ("layout/global_all_search_section_child_item_0".equals(tag)) {
                        return new SearchAllSectionBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for global_all_search_section_child_item is invalid. Received: " + tag);
                }
                case  LAYOUT_GLOBALALLSECTIONITEM: {
                    if ("layout/global_all_section_item_0".equals(tag)) {
                        // SearchResultBinding is shared by three layouts and gets 3 here, 4 for
                        // the failed item and 5 for the section item; each number belongs to its
                        // own case.
                        return new SearchResultBinding(view, 3);
                    }
                    throw new IllegalArgumentException("The tag for global_all_section_item is invalid. Received: " + tag);
                }
                case  LAYOUT_GLOBALSEARCHALLSECTIONFRAGMENT: {
                    if ("layout/global_search_all_section_fragment_0".equals(tag)) {
                        // F0 is given 2: index 0 is the root ConstraintLayout whose tag is
                        // cleared, and index 1 is the RecyclerView passed to the constructor.
                        Object[] bindings = ViewDataBinding.F0(view, 2, SearchAllListBinding.bindingIds);
                        RecyclerView recyclerView = (RecyclerView) bindings[1];
                        SearchAllListBinding binding = new SearchAllListBinding(view, recyclerView);
                        // dirtyFlags goes to -1 right after construction and is narrowed to 1
                        // inside the binding's lock before H0 is called; each case here that
                        // builds its binding step by step follows this order.
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.J0(view);
                        synchronized (binding) {
                            binding.dirtyFlags = 1L;
                        }
                        binding.H0();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for global_search_all_section_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_GLOBALSEARCHBUMPERROR: {
                    if ("layout/global_search_bump_error_0".equals(tag)) {
                        // PaymentBinding gets 6 here, and like the other shared classes the int
                        // stays tied to this case.
                        return new PaymentBinding(view, 6);
                    }
                    throw new IllegalArgumentException("The tag for global_search_bump_error is invalid. Received: " + tag);
                }
                case  LAYOUT_GLOBALSEARCHEMPTYITEM: {
                    if ("layout/global_search_empty_item_0".equals(tag)) {
                        // No bindingIds array is passed for this layout, and only index 0, the
                        // root LinearLayout, is read from the result.
                        Object[] bindings = ViewDataBinding.F0(view, 1, null);
                        // LayoutBinding takes null, the root view, 0 and 13 here, and 14 in the
                        // loading-item case; apart from that int the two cases are identical.
                        LayoutBinding binding = new LayoutBinding(null, view, 0, 13);
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.J0(view);
                        synchronized (binding) {
                            binding.dirtyFlags = 1L;
                        }
                        binding.H0();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for global_search_empty_item is invalid. Received: " + tag);
                }
                case  LAYOUT_GLOBALSEARCHFAILEDITEM: {
                    if ("layout/global_search_failed_item_0".equals(tag)) {
                        return new SearchResultBinding(view, 4);
                    }
                    throw new IllegalArgumentException("The tag for global_search_failed_item is invalid. Received: " + tag);
                }
                case  LAYOUT_GLOBALSEARCHHISTORY: {
                    if ("layout/global_search_history_0".equals(tag)) {
                        // GlobalSearchHistoryBinding also serves global_search_update_app, with 6
                        // in place of 5.
                        return new GlobalSearchHistoryBinding(view, 5);
                    }
                    throw new IllegalArgumentException("The tag for global_search_history is invalid. Received: " + tag);
                }
                case  LAYOUT_GLOBALSEARCHHISTORYITEM: {
                    if ("layout/global_search_history_item_0".equals(tag)) {
                        return new SearchHistoryItemBinding(view, 1);
                    }
                    throw new IllegalArgumentException("The tag for global_search_history_item is invalid. Received: " + tag);
                }
                case  LAYOUT_GLOBALSEARCHHISTORYRECOMMENDATIONUNION: {
                    if ("layout/global_search_history_recommendation_union_0".equals(tag)) {
                        // Cases like this one build the binding from the root view and an int
                        // only, with no array, tag clearing or dirty-flag steps in this method.
                        return new SearchAndTransferBinding(view, 2);
                    }
                    throw new IllegalArgumentException("The tag for global_search_history_recommendation_union is invalid. Received: " + tag);
                }
                case  LAYOUT_GLOBALSEARCHLOADINGITEM: {
                    if ("layout/global_search_loading_item_0".equals(tag)) {
                        Object[] bindings = ViewDataBinding.F0(view, 1, null);
                        LayoutBinding binding = new LayoutBinding(null, view, 0, 14);
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.J0(view);
                        synchronized (binding) {
                            binding.dirtyFlags = 1L;
                        }
                        binding.H0();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for global_search_loading_item is invalid. Received: " + tag);
                }
                case  LAYOUT_GLOBALSEARCHSECTIONCHILDITEM: {
                    if ("layout/global_search_section_child_item_0".equals(tag)) {
                        return new SearchSectionBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for global_search_section_child_item is invalid. Received: " + tag);
                }
                case  LAYOUT_GLOBALSEARCHSECTIONITEM: {
                    if ("layout/global_search_section_item_0".equals(tag)) {
                        return new SearchResultBinding(view, 5);
                    }
                    throw new IllegalArgumentException("The tag for global_search_section_item is invalid. Received: " + tag);
                }
                case  LAYOUT_GLOBALSEARCHSUGGESTCHILDITEM: {
                    if ("layout/global_search_suggest_child_item_0".equals(tag)) {
                        return new SearchSuggestBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for global_search_suggest_child_item is invalid. Received: " + tag);
                }
                case  LAYOUT_GLOBALSEARCHSUGGESTITEM: {
                    if ("layout/global_search_suggest_item_0".equals(tag)) {
                        return new GlobalSearchSuggestItemBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for global_search_suggest_item is invalid. Received: " + tag);
                }
                case  LAYOUT_GLOBALSEARCHUPDATEAPP: {
                    if ("layout/global_search_update_app_0".equals(tag)) {
                        return new GlobalSearchHistoryBinding(view, 6);
                    }
                    throw new IllegalArgumentException("The tag for global_search_update_app is invalid. Received: " + tag);
                }
                case  LAYOUT_GLOBALSWIPEPAGER: {
                    if ("layout/global_swipe_pager_0".equals(tag)) {
                        // Here index 0 of the array is kept as the binding's rootLayout and does
                        // not only have its tag cleared; index 1 is the ViewPager2.
                        Object[] bindings = ViewDataBinding.F0(view, 2, PagerBinding.bindingIds);
                        LinearLayout layout = (LinearLayout) bindings[0];
                        ViewPager2 pager = (ViewPager2) bindings[1];
                        PagerBinding binding = new PagerBinding(view, layout, pager);
                        binding.dirtyFlags = -1L;
                        // The root layout's tag is cleared through the binding's field, so this
                        // line must come after construction.
                        binding.rootLayout.setTag(null);
                        // ties the root view to this binding
                        view.setTag(2131362356, binding);
                        synchronized (binding) {
                            binding.dirtyFlags = 1L;
                        }
                        binding.H0();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for global_swipe_pager is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for an index missing from layoutIds; every one of the sixteen cases returns
        // or throws.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int localizedLayoutInd) {
        // No first view means there is no tag to check.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(localizedLayoutInd);
        // Only the first view's tag is checked; no layout in this mapper is built from several
        // views, so a mapped index still ends with null.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // This mapper turns no tag string back into a layout index.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
