/*
 * Function0 that runs one of several view or component actions chosen by kind, using the captured
 * target and flag. The target is cast to the type that kind needs, so a target of the wrong class
 * fails with ClassCastException when invoke runs. Most kinds forward the flag to a static helper
 * on a design-system component and return its result; kind 0 builds a preferences object, kind 2
 * picks a string, and kind 4 toggles loading on a host store.
 */
package app.lambda;

import app.util.date.KeyringPreferences;
import app.util.date.PreferenceCache;

import android.view.View;

import app.checkflow.PrivoZoDialog;

import app.sheet.FragmentLoadingHelper;

import app.lifecycle2.LifecycleExtensionsKt;

import app.store.WidgetStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import kz.garroro.core.ui.design_system.core_components.DsIcon;
import kz.garroro.core.ui.design_system.core_components.cell.DsCellBadge;
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIcon;
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage;
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector;
import kz.garroro.core.ui.design_system.core_components.input.DsInputSearch;
import kz.garroro.mobile.GarroroKzApp;
import kz.garroro.mobile.ds_settings.view.ElveRaFragment;

public final class ViewLambda implements Function0 {
   public final Object target;
   public final int kind;
   public final boolean flag;

   /**
    * Takes kind first and accepts any target object.
    */
   public ViewLambda(int kind, Object target, boolean flag) {
      this.kind = kind;
      this.flag = flag;
      this.target = target;
   }

   /**
    * Takes a View target first; the field assignments match the other constructor.
    */
   public ViewLambda(View target, int kind, boolean flag) {
      this.kind = kind;
      this.target = target;
      this.flag = flag;
   }

   @Override
   public final Object invoke() {
      boolean f = this.flag;
      Object o = this.target;
      switch (this.kind) {
         case 0:
            // flag selects KeyringPreferences; otherwise a PreferenceCache is built for the named
            // preference file.
            return f ? new KeyringPreferences((GarroroKzApp) o)
                  : new PreferenceCache((GarroroKzApp) o, "kz.garroro.keyring.pref");
         case 1:
            return DsIcon.applyFlag((DsIcon) o, f);
         case 2:
            ElveRaFragment thiz = (ElveRaFragment) o;
            // flag chooses which of two fragment string resources is returned.
            return f ? thiz.getString(2131951725) : thiz.getString(2131951726);
         case 3:
            return DsInputSearch.applyButtonAccessibility((DsInputSearch) o, f);
         case 4:
            WidgetStore store;
            if (f) {
               // When no host store is found, neither showLoading nor hideLoading runs, and Unit
               // is still returned.
               store = LifecycleExtensionsKt.findHostStore((PrivoZoDialog) o);
               if (store != null) {
                  FragmentLoadingHelper.showLoading(store, null, 3);
               }
            } else {
               store = LifecycleExtensionsKt.findHostStore((PrivoZoDialog) o);
               if (store != null) {
                  FragmentLoadingHelper.hideLoading(store);
               }
            }
            return Unit.INSTANCE;
         case 5:
            return DsCellBadge.setAccessibilityFlag((DsCellBadge) o, f);
         case 6:
            return DsCellIcon.setAccessibilityFlag((DsCellIcon) o, f);
         case 7:
            return DsCellImage.setAccessibilityFlag((DsCellImage) o, f);
         // Default covers kind 8 and any other value, always treating target as a DsCellSelector.
         default:
            return DsCellSelector.updateCheckedDescription(f, (DsCellSelector) o);
      }
   }
}
