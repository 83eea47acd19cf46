package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.c_2;

import app.card.view.CardDetailsListener;
import app.card.view.HeaderModel;

/**
 * Base binding for a title row; both models are public fields a subclass binds.
 */
public abstract class TitleBinding extends c_2 {

    public final TextView titleText;
    public CardDetailsListener footerModel;
    public HeaderModel headerModel;

    public TitleBinding(View root
            , TextView titleText
    ) {
        // Zero observable fields at this level.
        super(0, root, null);
        this.titleText = titleText;
    }
}
