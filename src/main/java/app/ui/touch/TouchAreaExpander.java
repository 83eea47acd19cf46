/*
 * Runnable that enlarges an ImageView's tappable region by installing a TouchDelegate on a parent
 * view. It has to run after layout, because before layout getHitRect yields an empty rect.
 */
package app.ui.touch;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

import kz.garroro.core_ui.common.widgets.views.counter.CounterWidget;
import kz.garroro.core_ui.common.widgets.views.image_info_banner.ImageInfoBannerWidget;

public final class TouchAreaExpander implements Runnable {
    public final int kind;
    public final ImageView imageView;
    public final View parentView;

    public TouchAreaExpander(int i, View view, ImageView imageView) {
        this.kind = i;
        this.imageView = imageView;
        this.parentView = view;
    }

    // Widens the image's touch area by 48px on each side and hands it to the parent.
    @Override // java.lang.Runnable
    public final void run() {
        View parentView = this.parentView;
        View imageView = this.imageView;
        switch (this.kind) {
            case 0:
                int i = CounterWidget.DEFAULT_VALUE;
                Rect rect = new Rect();
                // getHitRect reports bounds in the direct parent's coordinates, and TouchDelegate
                // reads its bounds in the delegating view's coordinates, so parentView must be the
                // image's direct parent.
                imageView.getHitRect(rect);
                // Only the left and right edges move and top and bottom stay, so a hit rect of
                // (100,20,148,68) becomes (52,20,196,68).
                rect.left -= 48;
                rect.right += 48;
                // A view holds only one TouchDelegate, so this replaces any delegate already set
                // on parentView.
                parentView.setTouchDelegate(new TouchDelegate(rect, imageView));
                return;
            default:
                int i2 = ImageInfoBannerWidget.DEFAULT_VALUE;
                Rect rect2 = new Rect();
                imageView.getHitRect(rect2);
                rect2.left -= 48;
                rect2.right += 48;
                parentView.setTouchDelegate(new TouchDelegate(rect2, imageView));
                return;
        }
    }
}
