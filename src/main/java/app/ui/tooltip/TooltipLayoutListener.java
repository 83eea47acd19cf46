/*
 * Positions a hint card next to a highlighted area once the views have been measured. In its
 * FrameLayout mode it picks above or below from the highlight's height on screen. It then covers
 * everything outside the highlight with two strips in the status bar colour, inflates and fills
 * the card, and adds it to the dialog's container. Finally it registers a mode 0 instance on the
 * card, which waits for the card's own layout and moves it vertically against the highlight. Both
 * modes unregister first, so each runs once.
 */
package app.ui.tooltip;

import app.hint.TooltipPosition;

import app.ui.actions.CallbackHolder;

import kotlin.Lazy;

import app.ui.dialog.ViewUtils;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

import kz.garroro.core.ui.design_system.core_components.DsTextView;
import kz.garroro.core.ui.design_system.core_components.button.DsButton;


public final class TooltipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Mode 0 expects a LinearLayout root and any other mode a FrameLayout; the casts below fail
     * otherwise.
     */
    public final int mode;
    public final ViewGroup root;
    /**
     * Dialog state supplying highlight bounds, status bar height, hint data and binding. The
     * listener also writes position and bottomBinding back into it.
     */
    public final HintDialogFragment state;

    @Override
    public final void onGlobalLayout() {
        switch (mode) {
            case 0:
                ((LinearLayout) root).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                HintDialogFragment hintDialogFragment = state;
                int ordinal = hintDialogFragment.position.ordinal();
                // Ordinal 0 puts the card's top at the highlight's bottom edge, and ordinal 1 ends
                // the card at the highlight's top edge. For example, a bottom edge at 700 with a
                // 60 px status bar gives Y = 640.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        // Neither ordinal matched, so the position has no placement.
                        throw new NoWhenBranchMatchedException();
                    } else {
                        LinearLayout linearLayout = (LinearLayout) root;
                        // Example: top at 500, status bar 60 and card height 200 give Y = 240. The
                        // card's bottom lands at 440, the highlight top shifted by the status bar.
                        // getHeight is only meaningful here because layout has already run.
                        linearLayout.setY((hintDialogFragment.highlightTopStart.y - ((float) hintDialogFragment.statusBarHeight)) - ((float) linearLayout.getHeight()));
                        return;
                    }
                } else {
                    ((LinearLayout) root).setY(hintDialogFragment.highlightBottomEnd.y - hintDialogFragment.statusBarHeight);
                    return;
                }
            default:
                // Overlay mode runs on the outer FrameLayout, whose measured height is needed to
                // split the screen in half.
                FrameLayout frameLayout = (FrameLayout) root;
                frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: a 2000 px container gives 1000, so a highlight top at 1200 chooses
                // ABOVE and one at 400 chooses BELOW.
                int height = frameLayout.getHeight() / 2;
                final HintDialogFragment state2 = state;
                // Tooltip goes below the highlight when it sits in the upper half of the screen
                state2.position = state2.highlightTopStart.y > ((float) height) ? TooltipPosition.ABOVE : TooltipPosition.BELOW;
                // First strip is full width (-1 is MATCH_PARENT) and runs from the container top
                // to the highlight top, shifted by statusBarHeight like every placement here.
                View view = new View(state2.requireContext());
                view.setBackgroundColor(((Number) ((Lazy) state2.statusBarColor).getValue()).intValue());
                view.setLayoutParams(new FrameLayout.LayoutParams(-1, (int) (state2.highlightTopStart.y - ((float) state2.statusBarHeight))));
                // Second strip starts at the highlight bottom with full height, so it covers
                // everything beneath. The gap between the two strips leaves the highlight
                // uncovered.
                View view2 = new View(state2.requireContext());
                view2.setBackgroundColor(((Number) ((Lazy) state2.statusBarColor).getValue()).intValue());
                view2.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                view2.setY(state2.highlightBottomEnd.y - ((float) state2.statusBarHeight));
                // Each view is added only while binding is non-null; with a null binding,
                // everything is built but nothing is shown.
                CallbackHolder callbackHolder = state2.binding;
                if (callbackHolder != null) {
                    ((FrameLayout) callbackHolder.container).addView(view);
                }
                CallbackHolder callbackHolder2 = state2.binding;
                if (callbackHolder2 != null) {
                    ((FrameLayout) callbackHolder2.container).addView(view2);
                }
                CallbackHolder callbackHolder4 = state2.binding;
                // Inflates the card layout against the container without attaching it, so it can
                // be filled before being added.
                View inflate = LayoutInflater.from(state2.getContext()).inflate(2131558715, callbackHolder4 != null ? (FrameLayout) callbackHolder4.container : null, false);
                // i always holds the id being looked up, so the exception at the end names the
                // first required child that is missing.
                int i = 2131362113;
                DsButton dsButton = (DsButton) ViewBindings.findChildViewById(inflate, 2131362113);
                if (dsButton != null) {
                    i = 2131362875;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131362875);
                    if (appCompatImageView != null) {
                        i = 2131362876;
                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131362876);
                        if (appCompatImageView2 != null) {
                            i = 2131364083;
                            DsTextView dsTextView = (DsTextView) ViewBindings.findChildViewById(inflate, 2131364083);
                            if (dsTextView != null) {
                                i = 2131364131;
                                DsTextView dsTextView2 = (DsTextView) ViewBindings.findChildViewById(inflate, 2131364131);
                                if (dsTextView2 != null) {
                                    // All five children were found, so the binding is stored in
                                    // bottomBinding.
                                    state2.bottomBinding = new HintCardBinding((LinearLayout) inflate, dsButton, appCompatImageView, appCompatImageView2, dsTextView, dsTextView2);
                                    // Wrap-content size (-2) centred horizontally, since gravity 1
                                    // is CENTER_HORIZONTAL.
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                                    layoutParams.gravity = 1;
                                    LinearLayout linearLayout2 = (LinearLayout) inflate;
                                    linearLayout2.setLayoutParams(layoutParams);
                                    HintCardBinding certificateReplyBinding = state2.bottomBinding;
                                    DsTextView dsTextView3 = (DsTextView) certificateReplyBinding.title;
                                    String str = state2.hintData.title;
                                    dsTextView3.setText(str);
                                    String str2 = state2.hintData.subtitle;
                                    // A null or blank subtitle hides its view; otherwise the view
                                    // is shown with the text.
                                    if (str2 == null || StringsKt.isBlank(str2)) {
                                        ViewUtils.hide((DsTextView) certificateReplyBinding.subtitle);
                                    } else {
                                        ViewUtils.show((DsTextView) certificateReplyBinding.subtitle);
                                        ((DsTextView) certificateReplyBinding.subtitle).setText(str2);
                                    }
                                    ((DsButton) certificateReplyBinding.button).setText(state2.hintData.buttonText);
                                    // Ordinal 0 shows the top arrow and ordinal 1 the bottom
                                    // arrow, matching mode 0's below or above placement; other
                                    // ordinals throw.
                                    int ordinal2 = state2.position.ordinal();
                                    if (ordinal2 != 0) {
                                        if (ordinal2 == 1) {
                                            ViewUtils.show((AppCompatImageView) certificateReplyBinding.arrowBottom);
                                        } else {
                                            throw new NoWhenBranchMatchedException();
                                        }
                                    } else {
                                        ViewUtils.show((AppCompatImageView) certificateReplyBinding.arrowTop);
                                    }
                                    CallbackHolder callbackHolder3 = state2.binding;
                                    if (callbackHolder3 != null) {
                                        ((FrameLayout) callbackHolder3.container).addView(linearLayout2);
                                    }
                                    // Final vertical placement needs the card's measured height,
                                    // so a mode 0 listener on the card finishes the job after its
                                    // layout.
                                    ViewTreeObserver viewTreeObserver = linearLayout2.getViewTreeObserver();
                                    if (viewTreeObserver != null) {
                                        viewTreeObserver.addOnGlobalLayoutListener(new TooltipLayoutListener(linearLayout2, state2, 0));
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; the message uses the resource name for
                // id i.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
    }

    public TooltipLayoutListener(ViewGroup viewGroup, HintDialogFragment hintDialogFragment, int i) {
        this.mode = i;
        this.root = viewGroup;
        this.state = hintDialogFragment;
    }
}
