/*
 * Click handler for a CommonBackDropDialog whose kind picks the path. Kind 0 only calls onCancel2,
 * while any other kind first sends an analytics event at Level.medium and then calls onCancel2.
 */
package app.backdrop3;

import android.view.View;

import app.ui.levels.Level;

public final class ClickRouter implements View.OnClickListener {
   public final int kind;
   public final CommonBackDropDialog target;

   public ClickRouter(CommonBackDropDialog target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         this.target.onCancel2();
         return;
      default:
         Level level = Level.medium;
         CommonBackDropDialog dialog = this.target;
         dialog.sendAnalyticsEvent(level);
         dialog.onCancel2();
      }
   }
}
