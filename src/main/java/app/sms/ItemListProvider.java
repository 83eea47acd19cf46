/*
 * Lazy supplier of alert content for a model that must be an Alert. An id of 0 returns the error's
 * title. Any other id returns the error's actions converted into AlertButtons.
 */
package app.sms;

import actions.model.Action;

import app.alert.AlertAction;
import app.alert.AlertButton;
import app.alert.ButtonStyle;

import app.model8.Alert;
import app.model8.BaseModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ItemListProvider implements Function0 {

    public final int id;

    public final BaseModel model;

    public ItemListProvider(BaseModel model, int id) {
        this.id = id;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        List<AlertButton> buttons;
        switch (this.id) {
            case 0:
                BaseModel baseModel = this.model;
                // The model is cast to Alert, so any other BaseModel subtype throws
                // ClassCastException here.
                return ((Alert) baseModel).getError().getTitle();
            default:
                ArrayList arrayList = new ArrayList();
                BaseModel baseModel2 = this.model;
                Alert alert = (Alert) baseModel2;
                List list = alert.getError().getActions();
                // When the error has no actions list, the freshly created empty ArrayList is
                // returned.
                if (list != null) {
                    Iterable<Action> iterable = list;
                    // The buffer is presized to the collection's size, or to 10 when the iterable
                    // is not a Collection.
                    ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (Action action : iterable) {
                        // Each action becomes a button whose label and url come from that action;
                        // the other parameters take the AlertButton defaults, written out.
                        arrayList2.add(new AlertButton(action.getLabel(), null, ButtonStyle.DEFAULT, new AlertAction(action.getLabel(), action.getUrl()), ((Alert) baseModel2).getError(), null, kotlin.collections.MapsKt.emptyMap()));
                    }
                    // The buttons are copied into a read-only list in action order; for example,
                    // two actions give two buttons, the first built from the first action.
                    buttons = kotlin.collections.CollectionsKt.toList(arrayList2);
                } else {
                    buttons = arrayList;
                }
                return buttons;
        }
    }
}
