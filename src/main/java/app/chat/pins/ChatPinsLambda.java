/*
 * Function0 whose result depends on kind: kind 0 builds a log line that lists the items, kinds 1
 * and 2 report whether more than one item is held, and any other kind returns the list itself.
 */
package app.chat.pins;

import kotlin.collections.CollectionsKt;
import helpers.Strings;


import java.util.List;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.messenger.chat.presentation.views.widgets.pins.ChatPinsMessagesWidget;

public final class ChatPinsLambda implements Function0 {
    public final int kind;
    public final List items;

    public ChatPinsLambda(List items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        boolean moreThanOne = false;
        switch (kind) {
            case 0: {
                List<String> keysList = items;
                // Joins with ", " and a limit of -1, meaning no limit, so the "..." marker is not
                // used; items [a, b] give "Got new miniAppKeysList: a, b".
                return Strings.concat("Got new miniAppKeysList: ", CollectionsKt.joinToString((Iterable) keysList, ", ", "", "", -1, "...", null));
            }
            case 1: {
                // Reads the widget's static field so its class is initialised
                int marker = ChatPinsMessagesWidget.stateMarker;
                List t = items;
                // The test is strictly more than one, so an empty or single-item list returns
                // false.
                if (t.size() > 1) {
                    moreThanOne = true;
                }
                return moreThanOne;
            }
            case 2: {
                int marker = ChatPinsMessagesWidget.stateMarker;
                List t = items;
                if (t.size() > 1) {
                    moreThanOne = true;
                }
                return moreThanOne;
            }
        }
        return items;
    }
}
