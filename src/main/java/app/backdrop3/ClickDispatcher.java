/*
 * Click handler for a BackdropDialog that always ends by calling onCancel2 on its target. A kind
 * of 0 goes straight to onCancel2, while any other kind first passes Level.medium to
 * trackCloseSource.
 */
package app.backdrop3;

import android.view.View;

import app.ui.levels.Level;

public final class ClickDispatcher implements View.OnClickListener {
   public final int kind;
   public final BackdropDialog target;

   public ClickDispatcher(BackdropDialog target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         break;
      default:
         Level level = Level.medium;
         BackdropDialog dialog = this.target;
         dialog.trackCloseSource(level);
         dialog.onCancel2();
         return;
      }

      this.target.onCancel2();
   }
}
