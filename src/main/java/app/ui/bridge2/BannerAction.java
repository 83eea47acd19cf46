/*
 * Zero-argument function bound to one banner: invoke calls one of two static DsResultBanner
 * methods on it, chosen by kind, and returns that call's result.
 */
package app.ui.bridge2;

import kotlin.jvm.functions.Function0;

import kz.garroro.core.ui.design_system.core_components.DsResultBanner;

public final class BannerAction implements Function0 {
    // Баннер, к которому применяется действие.
    public final DsResultBanner banner;
    public final int kind; // 0 -> applyAccessibilityActions, иначе applyAccessibilityOrder

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return DsResultBanner.applyAccessibilityActions(banner);
            }
            // Any kind other than 0, e.g. 1 or -5, takes this branch.
            default: {
                return DsResultBanner.applyAccessibilityOrder(banner);
            }
        }
    }

    public BannerAction(DsResultBanner banner, int kind) {
        this.kind = kind;
        this.banner = banner;
    }
}
