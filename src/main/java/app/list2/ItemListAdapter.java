/*
 * Adapts one list to a pair-based list adapter and picks the row layout from the type given at
 * construction. Types 0 to 2 return the list items as they are. Any other type expects
 * BillPaymentParameter items and turns each one into an AccountInfo built from its name and value.
 * The list field must be set before the adapter is used.
 */
package app.list2;

import app.account2.AccountInfo;
import app.barcode.BillPaymentParameter;
import app.list.PairListAdapter;

import java.util.Collection;
import java.util.List;

import kotlin.Pair;

public final class ItemListAdapter extends PairListAdapter {
    public final int type;
    public Object list;

    @Override
    public final int getItemCount() {
        switch (type) {
            case 0:
                // At least one row is always counted: a list of 3 gives 3 rows, and an empty list
                // gives 1 row, for which pairAt returns a null value.
                return Math.max(((List<Object>) list).size(), 1);
            case 1:
                return Math.max(((List<Object>) list).size(), 1);
            case 2:
                return Math.max(((List<Object>) list).size(), 1);
            default:
                return Math.max(((List<Object>) list).size(), 1);
        }
    }

    @Override
    public final Pair pairAt(int position) {

        switch (type) {
            case 0: {
                Object value = !((Collection) (List<Object>) list).isEmpty() ? ((List<Object>) list).get(position) : null;
                return new Pair(value, null);
			}
            case 1: {
                Object value = !((Collection) (List<Object>) list).isEmpty() ? ((List<Object>) list).get(position) : null;
                return new Pair(value, null);
            }
            case 2: {
                Object value = !((Collection) (List<Object>) list).isEmpty() ? ((List<Object>) list).get(position) : null;
                return new Pair(value, null);
			}
            default:
                AccountInfo value;
                // For a non-empty list, the item's name and value become an AccountInfo. The
                // second element of every returned pair is null.
                if (!((Collection) list).isEmpty()) {
                    value = new AccountInfo(((List<BillPaymentParameter>) list).get(position).getName(), ((List<BillPaymentParameter>) list).get(position).getValue());
                } else {
                    value = null;
                }
                return new Pair(value, null);
		}
    }

	@Override
	public final int itemTypeAt(int position) {
        switch (type) {
            case 0:
                return R.layout.payment_methods_list;
            case 1:
                return R.layout.history_list;
            case 2:
                return R.layout.payment_scanner_list;
            default:
                return R.layout.fragment_service;
		}
    }

    public ItemListAdapter(int type) {
        this.type = type;
    }
}
