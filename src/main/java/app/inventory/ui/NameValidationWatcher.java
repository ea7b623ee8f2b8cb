package app.inventory.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import inventory.TemplateItem;
import app.inventory.adapter.SectionAdapter;

import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadListFragment;
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.TemplateListFragment;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Checks a name while it is typed and enables or disables the dialog's OK button. Kind 0 checks
 * spreadsheets from a SpreadListFragment. Other kinds check templates from a TemplateListFragment.
 */
public final class NameValidationWatcher implements TextWatcher {
    public final int kind;
    public final TextInputLayout inputLayout;
    public final Fragment fragment;
    public final AlertDialog dialog;

    public NameValidationWatcher(TextInputLayout textInputLayout, Fragment fragment, AlertDialog dialog, int i) {
        this.kind = i;
        this.inputLayout = textInputLayout;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = this.kind;
        AlertDialog customDialog = this.dialog;
        Fragment fragment = this.fragment;
        boolean invalid = false;
        // This is the message for a blank name. Once a name passes the character check, it is
        // replaced by the duplicate message.
        String error = "Cannot be blank";
        TextInputLayout textInputLayout = this.inputLayout;
        switch (i4) {
            case 0: {
                String strValueOf = String.valueOf(charSequence);
                if (!Intrinsics.areEqual(strValueOf, "")) {
                    // Any of these characters rejects the name. This includes the dot, so an
                    // extension cannot be typed.
                    String[] strArr = {"|", "\\", "?", "*", "<", "\"", ":", ">", "."};
                    // The bound 9 is the array length. Change both together.
                    for (int i5 = 0; i5 < 9; i5++) {
                        if (StringsKt.contains(strValueOf, strArr[i5], false)) {
                            textInputLayout.setError("Invalid spreadsheet name");
                            customDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                            // Returns at once, so the duplicate check runs only on names that
                            // contain none of these characters.
                            return;
                        }
                    }
                    // Kind 0 requires a SpreadListFragment. Any other fragment throws
                    // ClassCastException.
                    SpreadListFragment spreadListFragment = (SpreadListFragment) fragment;
                    SectionAdapter adapter = spreadListFragment.adapter;
                    ArrayList arrayList = adapter.items;
                    // From here on, reaching the error lines means a duplicate, not a blank name.
                    error = "Spreadsheet already exists";
                    // Leaving this block early means a file with the entered name exists
                    exists: {
                        // An ArrayList is always a Collection, so an empty list skips this first
                        // pass.
                        if (!(arrayList instanceof Collection) || !arrayList.isEmpty()) {
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                // The first pass compares titles with ".xls" and the second pass
                                // with ".xlsx". A match in either pass counts as a duplicate.
                                if (Intrinsics.areEqual(StringsKt.replace(((TemplateItem) it.next()).title, ".xls", "", false), strValueOf)) {
                                    break exists;
                                }
                            }
                        }
                        ArrayList arrayList2 = spreadListFragment.adapter.items;
                        // An empty list can hold no duplicate, so the error clears and the control
                        // is enabled.
                        if (arrayList2 instanceof Collection && arrayList2.isEmpty()) {
                            textInputLayout.setError(null);
                            customDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!invalid);
                            return;
                        }
                        Iterator it2 = arrayList2.iterator();
                        while (it2.hasNext()) {
                            if (Intrinsics.areEqual(StringsKt.replace(((TemplateItem) it2.next()).title, ".xlsx", "", false), strValueOf)) {
                                break exists;
                            }
                        }
                        textInputLayout.setError(null);
                        customDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!invalid);
                        return;
                    }
                }
                // Reached for a blank name or after leaving the exists block. In both cases the
                // control is disabled.
                textInputLayout.setError(error);
                invalid = true;
                customDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!invalid);
                return;
            }
            default: {
                String strValueOf2 = String.valueOf(charSequence);
                if (!Intrinsics.areEqual(strValueOf2, "")) {
                    String[] strArr2 = {"|", "\\", "?", "*", "<", "\"", ":", ">", "."};
                    for (int i6 = 0; i6 < 9; i6++) {
                        if (StringsKt.contains(strValueOf2, strArr2[i6], false)) {
                            textInputLayout.setError("Invalid template name");
                            customDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                            return;
                        }
                    }
                    // Same checks as kind 0, run against template titles. A fragment other than
                    // TemplateListFragment throws ClassCastException.
                    TemplateListFragment templateListFragment = (TemplateListFragment) fragment;
                    SectionAdapter adapter2 = templateListFragment.adapter;
                    ArrayList arrayList3 = adapter2.items;
                    error = "Template already exists";
                    // Leaving this block early means a template with the entered name exists
                    exists: {
                        if (!(arrayList3 instanceof Collection) || !arrayList3.isEmpty()) {
                            Iterator it3 = arrayList3.iterator();
                            while (it3.hasNext()) {
                                if (Intrinsics.areEqual(StringsKt.replace(((TemplateItem) it3.next()).title, ".xls", "", false), strValueOf2)) {
                                    break exists;
                                }
                            }
                        }
                        ArrayList arrayList4 = templateListFragment.adapter.items;
                        if (arrayList4 instanceof Collection && arrayList4.isEmpty()) {
                            textInputLayout.setError(null);
                            customDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!invalid);
                            return;
                        }
                        Iterator it4 = arrayList4.iterator();
                        while (it4.hasNext()) {
                            if (Intrinsics.areEqual(StringsKt.replace(((TemplateItem) it4.next()).title, ".xlsx", "", false), strValueOf2)) {
                                break exists;
                            }
                        }
                        textInputLayout.setError(null);
                        customDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!invalid);
                        return;
                    }
                }
                // Reached for a blank name or a duplicate template, and disables the control.
                textInputLayout.setError(error);
                invalid = true;
                customDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!invalid);
                return;
            }
        }
    }
}
