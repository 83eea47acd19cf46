/*
 * Resolves data binding objects for this module's layouts. A layout resource id is looked up in
 * layoutIds to get a small local number, and getDataBinder switches on that number, checks the
 * inflated root view's tag against the one expected for that layout, and constructs the matching
 * binding class from the view. Ids missing from the table give null, meaning this mapper has no
 * binding for them. The View[] overload only checks the tag and then returns null, while the tag
 * and BR lookups return 0 and null. collectDependencies lists five other module mappers.
 */
package kz.garroro.mobile.common_widgets;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import widgetbindings.BannerWidgetItemBinding;
import widgetbindings.InformerSavedState;
import widgetbindings.CategoryWidgetItemBinding;
import widgetbindings.ErrorState;
import widgetbindings.GridBinding;
import widgetbindings.IconInfoBannerBinding;
import widgetbindings.ImageBannerBinding;
import widgetbindings.EntranceController;
import widgetbindings.InfoWidgetItemBinding;
import widgetbindings.LaunchListItemBinding;
import widgetbindings.MenuWidgetBinding;
import widgetbindings.ProductItemBinding;
import widgetbindings.ProductsBinding;
import widgetbindings.PromoBinding;
import widgetbindings.ServicesPageEmptyItemBinding;
import widgetbindings.ServicesPageLaunchBannerBinding;
import widgetbindings.SettingsItemBinding;
import widgetbindings.UpdateApplicationItemBinding;

/**
 * Holds no instance state of its own; every lookup goes through the static layoutIds table, so all
 * instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

	   /**
	    * Local layout numbers run from 1 to 18 with no gaps, and 0 is never assigned, because
	    * SparseIntArray.get returns 0 for a missing key and getDataBinder reads 0 as not one of
	    * these layouts.
	    */
	   private static final int LAYOUT_BANNERWIDGETITEM = 1;

	   private static final int LAYOUT_CAROUSEL = 2;

	   private static final int LAYOUT_CATEGORYWIDGETITEM = 3;

	   private static final int LAYOUT_GOODSWIDGETITEM = 4;

	   private static final int LAYOUT_GRID = 5;

	   private static final int LAYOUT_ICONINFOBANNER = 6;

	   private static final int LAYOUT_IMAGEBANNER = 7;

	   private static final int LAYOUT_INFOBANNER = 8;

	   private static final int LAYOUT_INFOWIDGETITEM = 9;

	   private static final int LAYOUT_LAUNCHLISTITEM = 10;

	   private static final int LAYOUT_MENUWIDGET = 11;

	   private static final int LAYOUT_PRODUCTITEM = 12;

	   private static final int LAYOUT_PRODUCTS = 13;

	   private static final int LAYOUT_PROMO = 14;

	   private static final int LAYOUT_SERVICESPAGEEMPTYITEM = 15;

	   private static final int LAYOUT_SERVICESPAGELAUNCHBANNER = 16;

	   private static final int LAYOUT_SETTINGSITEM = 17;

	   private static final int LAYOUT_UPDATEAPPLICATIONITEM = 18;

	   /**
	    * The initial capacity of 18 matches the 18 entries put in the static block, so filling it
	    * needs no growth; being public and static, it is shared by every instance.
	    */
	   public static final SparseIntArray layoutIds = new SparseIntArray(18);

	   static {
	      // Filled once during class initialisation, before any getDataBinder call can read it;
	      // each layout gets its own number, so no two layouts share a case in the switch below.
	      layoutIds.put(kz.garroro.mobile.R.layout.banner_widget_item, LAYOUT_BANNERWIDGETITEM);
	      layoutIds.put(kz.garroro.mobile.R.layout.carousel, LAYOUT_CAROUSEL);
	      layoutIds.put(kz.garroro.mobile.R.layout.category_widget_item, LAYOUT_CATEGORYWIDGETITEM);
	      layoutIds.put(kz.garroro.mobile.R.layout.goods_widget_item, LAYOUT_GOODSWIDGETITEM);
	      layoutIds.put(kz.garroro.mobile.R.layout.grid, LAYOUT_GRID);
	      layoutIds.put(kz.garroro.mobile.R.layout.icon_info_banner, LAYOUT_ICONINFOBANNER);
	      layoutIds.put(kz.garroro.mobile.R.layout.image_banner, LAYOUT_IMAGEBANNER);
	      layoutIds.put(kz.garroro.mobile.R.layout.info_banner, LAYOUT_INFOBANNER);
	      layoutIds.put(kz.garroro.mobile.R.layout.info_widget_item, LAYOUT_INFOWIDGETITEM);
	      layoutIds.put(kz.garroro.mobile.R.layout.launch_list_item, LAYOUT_LAUNCHLISTITEM);
	      layoutIds.put(kz.garroro.mobile.R.layout.menu_widget, LAYOUT_MENUWIDGET);
	      layoutIds.put(kz.garroro.mobile.R.layout.product_item, LAYOUT_PRODUCTITEM);
	      layoutIds.put(kz.garroro.mobile.R.layout.products, LAYOUT_PRODUCTS);
	      layoutIds.put(kz.garroro.mobile.R.layout.promo, LAYOUT_PROMO);
	      layoutIds.put(kz.garroro.mobile.R.layout.services_page_empty_item, LAYOUT_SERVICESPAGEEMPTYITEM);
	      layoutIds.put(kz.garroro.mobile.R.layout.services_page_launch_banner, LAYOUT_SERVICESPAGELAUNCHBANNER);
	      layoutIds.put(kz.garroro.mobile.R.layout.settings_item, LAYOUT_SETTINGSITEM);
	      layoutIds.put(kz.garroro.mobile.R.layout.update_application_item, LAYOUT_UPDATEAPPLICATIONITEM);
	   }

	   @Override
	   public final List<DataBinderMapper> collectDependencies() {
	      // A new list of five newly constructed mappers is built on every call, and the capacity
	      // of 5 matches the five adds.
	      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
	      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
	      result.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
	      result.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
	      result.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
	      result.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
	      return result;
	   }

	   @Override
	   public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
	      // Example: R.layout.grid yields 5 (LAYOUT_GRID), while a layout from another module
	      // yields 0, so the method skips the tag check and returns null.
	      int localizedLayoutId = layoutIds.get(layoutId);
	      if(localizedLayoutId > 0) {
	         // The tag is read only for this module's layouts; a null tag there throws a
	         // RuntimeException instead of giving a null result.
	         final Object tag = view.getTag();
	         if(tag == null) {
	            throw new RuntimeException("view must have a tag");
	         }
	         // There is a case for every number from 1 to 18, and each case either returns or
	         // throws, so only an id missing from layoutIds reaches the final return null.
	         switch(localizedLayoutId) {
	            case  LAYOUT_BANNERWIDGETITEM: {
	               // The tag must equal exactly the string expected for this layout; any other
	               // value, including a tag of another type, fails equals and throws
	               // IllegalArgumentException naming the received tag.
	               if("layout/banner_widget_item_0".equals(tag)) {
	                  return new BannerWidgetItemBinding(view);
	               }
	               throw new IllegalArgumentException("The tag for banner_widget_item is invalid. Received: " + tag);
	            }
	            case  LAYOUT_CAROUSEL: {
	               if("layout/carousel_0".equals(tag)) {
	                  // Binding class names do not follow the layout names in every case: carousel
	                  // is bound by InformerSavedState, goods_widget_item by ErrorState and
	                  // info_banner by EntranceController, each built from the root view.
	                  return new InformerSavedState(view);
	               }
	               throw new IllegalArgumentException("The tag for carousel is invalid. Received: " + tag);
	            }
	            case  LAYOUT_CATEGORYWIDGETITEM: {
	               if("layout/category_widget_item_0".equals(tag)) {
	                  return new CategoryWidgetItemBinding(view);
	               }
	               throw new IllegalArgumentException("The tag for category_widget_item is invalid. Received: " + tag);
	            }
	            case  LAYOUT_GOODSWIDGETITEM: {
	               if("layout/goods_widget_item_0".equals(tag)) {
	                  return new ErrorState(view);
	               }
	               throw new IllegalArgumentException("The tag for goods_widget_item is invalid. Received: " + tag);
	            }
	            case  LAYOUT_GRID: {
	               if("layout/grid_0".equals(tag)) {
	                  return new GridBinding(view);
	               }
	               throw new IllegalArgumentException("The tag for grid is invalid. Received: " + tag);
	            }
	            case  LAYOUT_ICONINFOBANNER: {
	               if("layout/icon_info_banner_0".equals(tag)) {
	                  return new IconInfoBannerBinding(view);
	               }
	               throw new IllegalArgumentException("The tag for icon_info_banner is invalid. Received: " + tag);
	            }
	            case  LAYOUT_IMAGEBANNER: {
	               if("layout/image_banner_0".equals(tag)) {
	                  return new ImageBannerBinding(view);
	               }
	               throw new IllegalArgumentException("The tag for image_banner is invalid. Received: " + tag);
	            }
	            case  LAYOUT_INFOBANNER: {
	               if("layout/info_banner_0".equals(tag)) {
	                  return new EntranceController(view);
	               }
	               throw new IllegalArgumentException("The tag for info_banner is invalid. Received: " + tag);
	            }
	            case  LAYOUT_INFOWIDGETITEM: {
	               if("layout/info_widget_item_0".equals(tag)) {
	                  return new InfoWidgetItemBinding(view);
	               }
	               throw new IllegalArgumentException("The tag for info_widget_item is invalid. Received: " + tag);
	            }
	            case  LAYOUT_LAUNCHLISTITEM: {
	               if("layout/launch_list_item_0".equals(tag)) {
	                  return new LaunchListItemBinding(view);
	               }
	               throw new IllegalArgumentException("The tag for launch_list_item is invalid. Received: " + tag);
	            }
	            case  LAYOUT_MENUWIDGET: {
	               if("layout/menu_widget_0".equals(tag)) {
	                  return new MenuWidgetBinding(view);
	               }
	               throw new IllegalArgumentException("The tag for menu_widget is invalid. Received: " + tag);
	            }
	            case  LAYOUT_PRODUCTITEM: {
	               if("layout/product_item_0".equals(tag)) {
	                  return new ProductItemBinding(view);
	               }
	               throw new IllegalArgumentException("The tag for product_item is invalid. Received: " + tag);
	            }
	            case  LAYOUT_PRODUCTS: {
	               if("layout/products_0".equals(tag)) {
	                  return new ProductsBinding(view);
	               }
	               throw new IllegalArgumentException("The tag for products is invalid. Received: " + tag);
	            }
	            case  LAYOUT_PROMO: {
	               if("layout/promo_0".equals(tag)) {
	                  return new PromoBinding(view);
	               }
	               throw new IllegalArgumentException("The tag for promo is invalid. Received: " + tag);
	            }
	            case  LAYOUT_SERVICESPAGEEMPTYITEM: {
	               if("layout/services_page_empty_item_0".equals(tag)) {
	                  return new ServicesPageEmptyItemBinding(view);
	               }
	               throw new IllegalArgumentException("The tag for services_page_empty_item is invalid. Received: " + tag);
	            }
	            case  LAYOUT_SERVICESPAGELAUNCHBANNER: {
	               if("layout/services_page_launch_banner_0".equals(tag)) {
	                  return new ServicesPageLaunchBannerBinding(view);
	               }
	               throw new IllegalArgumentException("The tag for services_page_launch_banner is invalid. Received: " + tag);
	            }
	            case  LAYOUT_SETTINGSITEM: {
	               if("layout/settings_item_0".equals(tag)) {
	                  return new SettingsItemBinding(view);
	               }
	               throw new IllegalArgumentException("The tag for settings_item is invalid. Received: " + tag);
	            }
	            case  LAYOUT_UPDATEAPPLICATIONITEM: {
	               if("layout/update_application_item_0".equals(tag)) {
	                  return new UpdateApplicationItemBinding(view);
	               }
	               throw new IllegalArgumentException("The tag for update_application_item is invalid. Received: " + tag);
	            }
	         }
	      }
	      // Reached only when layoutId is not a key of layoutIds.
	      return null;
	   }

	   @Override
	   public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
	      // An empty array returns null before any lookup, so views[0] is never read out of range.
	      if(views.length == 0) {
	         return null;
	      }
	      int localizedLayoutId = layoutIds.get(layoutId);
	      // For this module's layouts only the first view's tag is checked. A null tag throws, and
	      // any other tag falls through to null, because no layout here is built from a view
	      // array.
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
	       // Returns 0 for every tag, including null, so this mapper resolves no layout id from a
	       // tag string.
	       return 0;
	   }

	   @Override
	   public String convertBrIdToString(int localId) {
	       // Returns null for every id.
	       return null;
	   }
}
