/*
 * JavaScript delegate that keeps a reference to the GuideWebPageWidget it was built for and adds
 * no behavior of its own.
 */
package app.ui.widgets;

import kz.garroro.mobile.core_common.view.widgets.GuideWebPageWidget;
import kz.garroro.mobile.core.web.WebPageJavascriptDelegate;

public final class GuideWebPageHolder extends WebPageJavascriptDelegate {

    public final GuideWebPageWidget webPage;

    public GuideWebPageHolder(GuideWebPageWidget guideWebPageWidget) {
        this.webPage = guideWebPageWidget;
    }
}
