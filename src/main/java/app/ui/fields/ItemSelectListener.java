/*
 * Shared item-click listener whose mode decides what the owner is. Mode 0 treats the owner as a
 * SelectListField and reports the picked label to its callback. Any other mode treats it as a
 * CalendarMonthAdapter and forwards the picked day.
 */
package app.ui.fields;

import android.view.View;
import android.widget.AdapterView;

import app.payments.barcode.InputEventHandler;
import app.form2.UniqueItem;
import kz.garroro.mobile.calendar.view.adapter.CalendarMonthAdapter;
import app.list.ValuePair;

import java.util.GregorianCalendar;

public final class ItemSelectListener implements AdapterView.OnItemClickListener {
    public final int mode;

    public final Object owner;

    public ItemSelectListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The owner must match the mode, or the cast below throws ClassCastException.
        switch (this.mode) {
            case 0:
                Object item = adapterView.getAdapter().getItem(position);
                // Items that are not a UniqueItem, or that have a null label, end the handler
                // without calling the callback.
                UniqueItem uniqueItem = item instanceof UniqueItem ? (UniqueItem) item : null;
                String label = null;
                if (uniqueItem != null) {
                    label = uniqueItem.label;
                }
                if (label != null) {
                    SelectListField clickListener = (SelectListField) this.owner;
                    InputEventHandler inputEventHandler = clickListener.getCallback();
                    // With no callback registered, the selection is dropped. Otherwise a ValuePair
                    // of the field and the label is passed on.
                    if (inputEventHandler != null) {
                        ValuePair valuePair = new ValuePair(clickListener, label);
                        inputEventHandler.invoke(valuePair);
                    }
                }
                return;
            default:
                CalendarMonthAdapter calendarMonthAdapter = (CalendarMonthAdapter) this.owner;
                // today is cleared before onDayClick runs, and an item that is not a
                // GregorianCalendar reaches it as null.
                calendarMonthAdapter.today = null;
                Object itemAtPosition = adapterView.getItemAtPosition(position);
                calendarMonthAdapter.onDayClick(itemAtPosition instanceof GregorianCalendar ? (GregorianCalendar) itemAtPosition : null, view);
        }

    }

}
