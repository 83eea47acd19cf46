/*
 * Lazy creator of one child view for a DsStatusIcon, chosen by kind: 0 builds a Lottie animation
 * view, 1 a background ImageView, and anything else a foreground ImageView. Each branch centres
 * the new view, keeps it out of touch-mode focus and accessibility, adds it to icon, stores it in
 * the matching icon field and returns it. Calling invoke twice adds a second child and overwrites
 * the stored reference.
 */
package app.ui.bridge2;

import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.dialog.ViewUtils;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.functions.Function0;

import kz.garroro.core.ui.design_system.core_components.DsStatusIcon;

// Ленивая фабрика дочерних view для DsStatusIcon: создаёт view, добавляет её в icon и сохраняет ссылку
public final class StatusIconFactory implements Function0 {
    public final DsStatusIcon icon;
    public final int kind;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Square size in pixels taken from the icon's size value; width and height both
                // use it.
                int iconSize = ViewUtils.toPx(icon.size.value);
                LottieAnimationView animView = new LottieAnimationView(icon.getContext());
                // Gravity 17 is Gravity.CENTER.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconSize, iconSize, 17);
                animView.setLayoutParams(layoutParams);
                animView.setFocusableInTouchMode(false);
                // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip this view.
                animView.setImportantForAccessibility(2);
                icon.addView(animView);
                // animView добавлен как дочерний элемент icon — сохраняем ссылку для дальнейшего использования
                icon.animationView = animView;
                return animView;
            }
            case 1: {
                int defStyleAttr = DsStatusIcon.DEFAULT_STYLE_ATTR;
                ImageView backgroundView = new ImageView(icon.getContext());
                // -2 is WRAP_CONTENT for both dimensions, so the image sets its own size, centred.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 17);
                backgroundView.setLayoutParams(layoutParams);
                backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
                // scaleType=FIT_XY: растягивает изображение
                backgroundView.setFocusableInTouchMode(false);
                backgroundView.setImportantForAccessibility(2);
                icon.addView(backgroundView);
                icon.backgroundImage = backgroundView;
                return backgroundView;
            }
            default: {
                int defStyleAttr = DsStatusIcon.DEFAULT_STYLE_ATTR;
                ImageView foregroundView = new ImageView(icon.getContext());
                // Unlike the background branch, no scale type is set here, so the ImageView keeps
                // its default.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 17);
                foregroundView.setLayoutParams(layoutParams);
                foregroundView.setFocusableInTouchMode(false);
                foregroundView.setImportantForAccessibility(2);
                icon.addView(foregroundView);
                icon.foregroundImage = foregroundView;
                return foregroundView;
            }
        }
    }

    public StatusIconFactory(DsStatusIcon icon, int kind) {
        this.kind = kind;
        this.icon = icon;
    }
}
