/*
 * Handles a click by passing all six captured values unchanged to RatingView.updateStars. The
 * listener holds no logic of its own beyond keeping those values between construction and click.
 */
package app.product.ui;

import android.view.View;
import android.widget.ImageView;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function2;

import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.RatingView;

public final class RatingClickListener implements View.OnClickListener {
    public final boolean enabled;
    /**
     * Stored as given and passed on each click, so listeners built with the same map share it.
     */
    public final LinkedHashMap ratingCache;
    public final RatingView ratingView;
    public final ImageView ratingIcon;
    public final Function2 onRatingChanged;
    public final int ratingId;

    public RatingClickListener(boolean enabled, LinkedHashMap ratingCache, RatingView ratingView, ImageView ratingIcon, Function2 onRatingChanged, int ratingId) {
        this.enabled = enabled;
        this.ratingCache = ratingCache;
        this.ratingView = ratingView;
        this.ratingIcon = ratingIcon;
        this.onRatingChanged = onRatingChanged;
        this.ratingId = ratingId;
    }

    @Override
    public final void onClick(View view) {
        Function2 onRatingChanged = this.onRatingChanged;
        LinkedHashMap ratingCache = this.ratingCache;
        ImageView ratingIcon = this.ratingIcon;
        // The clicked view argument is not used; everything comes from the fields.
        RatingView.updateStars(this.enabled, ratingCache, this.ratingView, ratingIcon, onRatingChanged, this.ratingId);
    }
}
