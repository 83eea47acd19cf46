/*
 * Base binding exposing one title TextView and two public model fields, footerModel and
 * headerModel, for a subclass to bind.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.card.view.CardDetailsListener;
import app.card.view.HeaderModel;

public abstract class TitleBinding extends ViewDataBinding {

    public final TextView titleText;
    public CardDetailsListener footerModel;
    public HeaderModel headerModel;

    public TitleBinding(View root
            , TextView titleText
    ) {
        super(null, root, 0);
        this.titleText = titleText;
    }
}
