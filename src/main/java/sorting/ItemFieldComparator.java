package sorting;

import static kotlin.comparisons.ComparisonsKt.compareValues;

import com.raldevex.gs1barcodescanner.utils.inventory.common.Field;
import com.raldevex.gs1barcodescanner.utils.inventory.common.Item;
import com.raldevex.gs1barcodescanner.utils.inventory.common.Spreadsheet;

import java.util.Comparator;

import static kotlin.jvm.internal.Intrinsics.checkNotNull;

/**
 * Kind picks the ordering. Kinds 0 and 1 need a Spreadsheet as context and Item arguments, and
 * compare the values of the fields under its sort column key. The other kind, for library
 * objects, is in ItemFieldComparatorKinds.java, out of the build.
 */
public final class ItemFieldComparator implements Comparator {
    public final int kind;
    public final Object context;

    public ItemFieldComparator(int kind, Object context) {
        this.kind = kind;
        this.context = context;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                Item item = (Item) first;
                Spreadsheet spreadsheet = (Spreadsheet) context;
                // Each looked-up field goes through checkNotNull before its value is read. So both items
                // must hold a field for the sort column key.
                Field firstField = item.getField(spreadsheet.sortColumn.key);
                checkNotNull(firstField);
                Field secondField = ((Item) second).getField(spreadsheet.sortColumn.key);
                checkNotNull(secondField);
                return compareValues(firstField.value, secondField.value);
            case 1:
            default:
                // Same as case 0 with the two items swapped (descending order)
                Item item2 = (Item) second;
                Spreadsheet spreadsheet2 = (Spreadsheet) context;
                Field firstField2 = item2.getField(spreadsheet2.sortColumn.key);
                checkNotNull(firstField2);
                Field secondField2 = ((Item) first).getField(spreadsheet2.sortColumn.key);
                checkNotNull(secondField2);
                return compareValues(firstField2.value, secondField2.value);
        }
    }
}
