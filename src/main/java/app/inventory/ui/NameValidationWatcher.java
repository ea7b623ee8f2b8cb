/*
 * Validates a name on every keystroke, all within onTextChanged. Each change sets or clears the
 * input layout's error and turns the dialog's positive button on or off. The checks run in order:
 * blank, then forbidden characters, then a clash with any existing entry in the fragment adapter's
 * items. A clash is tested by comparing the name with each title after removing ".xls", then each
 * title after removing ".xlsx". Both kinds share this sequence and differ only in the fragment
 * cast and the message wording.
 */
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
    /**
     * The kind decides the cast applied to fragment. A fragment of the other type throws
     * ClassCastException once a name passes the character check.
     */
    public final int kind;
    public final TextInputLayout inputLayout;
    public final Fragment fragment;
    /**
     * The positive button is fetched on every change. AlertDialog.getButton returns null until the
     * dialog has been shown, so text should reach this watcher only after show.
     */
    public final AlertDialog dialog;

    public NameValidationWatcher(TextInputLayout inputLayout, Fragment fragment, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.inputLayout = inputLayout;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Both this method and beforeTextChanged are empty; all checking happens in onTextChanged.
     */
    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // invalid is true only on the path that shows an error, and the button is enabled as its
        // negation.
        boolean invalid = false;
        // The message starts as the blank-name error and is switched to the already-exists error
        // once the name gets past the character check. The shared ending after the block then
        // shows whichever one applies.
        String error = "Cannot be blank";
        switch (kind) {
            case 0: {
                // String.valueOf turns a null sequence into "null", which counts as non-blank.
                String name = String.valueOf(s);
                if (!Intrinsics.areEqual(name, "")) {
                    // Any one of these characters rejects the name: "stock.2" fails on "." and
                    // "a:b" fails on ":". The loop stops at the first match and leaves the button
                    // disabled.
                    String[] forbidden = {"|", "\\", "?", "*", "<", "\"", ":", ">", "."};
                    for (int index = 0; index < forbidden.length; index++) {
                        if (StringsKt.contains(name, forbidden[index], false)) {
                            inputLayout.setError("Invalid spreadsheet name");
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                            return;
                        }
                    }
                    SpreadListFragment spreadListFragment = (SpreadListFragment) fragment;
                    SectionAdapter adapter = spreadListFragment.adapter;
                    ArrayList xlsItems = adapter.items;
                    error = "Spreadsheet already exists";
                    // Leaving this block early means a file with the entered name exists
                    exists: {
                        // The scan runs only over a non-empty list.
                        if (!(xlsItems instanceof Collection) || !xlsItems.isEmpty()) {
                            Iterator it = xlsItems.iterator();
                            while (it.hasNext()) {
                                // replace removes every occurrence, not just a suffix. "Stock.xls"
                                // becomes "Stock" and matches a typed "Stock", while "Stock.xlsx"
                                // becomes "Stockx" here and is only caught by the second pass.
                                if (Intrinsics.areEqual(StringsKt.replace(((TemplateItem) it.next()).title, ".xls", "", false), name)) {
                                    break exists;
                                }
                            }
                        }
                        // An empty list means no clash, so the name is accepted at once.
                        ArrayList xlsxItems = spreadListFragment.adapter.items;
                        if (xlsxItems instanceof Collection && xlsxItems.isEmpty()) {
                            inputLayout.setError(null);
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!invalid);
                            return;
                        }
                        Iterator it2 = xlsxItems.iterator();
                        while (it2.hasNext()) {
                            // Second pass: "Stock.xlsx" with ".xlsx" removed becomes "Stock" and
                            // blocks "Stock".
                            if (Intrinsics.areEqual(StringsKt.replace(((TemplateItem) it2.next()).title, ".xlsx", "", false), name)) {
                                break exists;
                            }
                        }
                        // No title matched, so the error is cleared and, with invalid still false,
                        // the button is enabled.
                        inputLayout.setError(null);
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!invalid);
                        return;
                    }
                }
                // Reached with "Cannot be blank" for an empty name, or by breaking out of the
                // block with the already-exists message.
                inputLayout.setError(error);
                invalid = true;
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!invalid);
                return;
            }
            // Same sequence as kind 0, with template messages and a TemplateListFragment cast.
            default: {
                String name = String.valueOf(s);
                if (!Intrinsics.areEqual(name, "")) {
                    String[] forbidden = {"|", "\\", "?", "*", "<", "\"", ":", ">", "."};
                    for (int index = 0; index < forbidden.length; index++) {
                        if (StringsKt.contains(name, forbidden[index], false)) {
                            inputLayout.setError("Invalid template name");
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                            return;
                        }
                    }
                    TemplateListFragment templateListFragment = (TemplateListFragment) fragment;
                    SectionAdapter adapter = templateListFragment.adapter;
                    ArrayList xlsItems = adapter.items;
                    error = "Template already exists";
                    // Leaving this block early means a template with the entered name exists
                    exists: {
                        if (!(xlsItems instanceof Collection) || !xlsItems.isEmpty()) {
                            Iterator it = xlsItems.iterator();
                            while (it.hasNext()) {
                                // The same ".xls" stripping applies as for spreadsheets, so
                                // "Base.xls" blocks "Base".
                                if (Intrinsics.areEqual(StringsKt.replace(((TemplateItem) it.next()).title, ".xls", "", false), name)) {
                                    break exists;
                                }
                            }
                        }
                        ArrayList xlsxItems = templateListFragment.adapter.items;
                        if (xlsxItems instanceof Collection && xlsxItems.isEmpty()) {
                            inputLayout.setError(null);
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!invalid);
                            return;
                        }
                        Iterator it2 = xlsxItems.iterator();
                        while (it2.hasNext()) {
                            if (Intrinsics.areEqual(StringsKt.replace(((TemplateItem) it2.next()).title, ".xlsx", "", false), name)) {
                                break exists;
                            }
                        }
                        inputLayout.setError(null);
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!invalid);
                        return;
                    }
                }
                // Shared failure ending for a blank name or an existing template.
                inputLayout.setError(error);
                invalid = true;
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!invalid);
                return;
            }
        }
    }
}
