package sorting;

import C1.g_2;

import com.raldevex.gs1barcodescanner.utils.inventory.common.Field;
import com.raldevex.gs1barcodescanner.utils.inventory.common.Item;
import com.raldevex.gs1barcodescanner.utils.inventory.common.Spreadsheet;

import java.util.Comparator;

import z2.b_2;

/**
 * Kind picks the ordering. Kinds 0 and 1 need a Spreadsheet as context and Item arguments, and
 * compare the values of the fields under its sort column key. Any other kind compares w.g_2
 * objects by their i values.
 */
public final class ItemFieldComparator implements Comparator {
    public final int kind;
    public final Object context;

    public ItemFieldComparator(int kind, Object context) {
        this.kind = kind;
        this.context = context;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int kind = this.kind;
        Object context = this.context;
        switch (kind) {
            case 0:
                Item item = (Item) obj;
                Spreadsheet spreadsheet = (Spreadsheet) context;
                // Each looked-up field goes through b_2.k before its value is read. So both items
                // must hold a field for the sort column key.
                Field firstField = item.getField(spreadsheet.sortColumn.key);
                b_2.k(firstField);
                Field secondField = ((Item) obj2).getField(spreadsheet.sortColumn.key);
                b_2.k(secondField);
                return g_2.e0(firstField.value, secondField.value);
            case 1:
                // Same as case 0 with the two items swapped (descending order)
                Item item2 = (Item) obj2;
                Spreadsheet spreadsheet2 = (Spreadsheet) context;
                Field firstField2 = item2.getField(spreadsheet2.sortColumn.key);
                b_2.k(firstField2);
                Field secondField2 = ((Item) obj).getField(spreadsheet2.sortColumn.key);
                b_2.k(secondField2);
                return g_2.e0(firstField2.value, secondField2.value);
            default:
                w.g_2 first = (w.g_2) obj;
                w.g_2 second = (w.g_2) obj2;
                return first.i - second.i;
        }
    }
}
