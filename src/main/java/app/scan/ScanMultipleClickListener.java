/*
 * Handles taps on the multiple-barcode scan screen, with one listener instance per button, each
 * bound to the fragment and an action code. Action 0 flips the fragment's flashOn flag, pushes it
 * to the barcode reader and swaps the flash button icon. Any other action reads the fragment's
 * barcodes list and, if it has entries, maps each ML Kit barcode to a BarcodeFormat, symbology
 * identifier and value, then posts them all as one Success state on the ScanViewModel. An empty or
 * null list shows a "no barcodes found" banner instead.
 */
package app.scan;

import app.banner.BannerBuilder;

import kotlin.Lazy;

import kotlin.collections.CollectionsKt;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import barcode.parser.BarcodeParser;

import app.inventory.model.CommonUtils;

import app.parser.BarcodeFormatCases;

import com.raldevex.barcodedataparser.models.ApplicationIdentifier;
import com.raldevex.barcodedataparser.models.BarcodeFormat;
import com.raldevex.barcodedataparser.models.SymbologyIdentifier;
import com.raldevex.gs1barcodescanner.R;
import com.raldevex.gs1barcodescanner.barcode_reader.BarcodeReaderFragment;
import com.raldevex.gs1barcodescanner.ui.fragments.scan.multiplebarcodes.ScanMultipleFragment;
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState;
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeUiState;
import com.raldevex.gs1barcodescanner.utils.SCAN_MODE;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.NoWhenBranchMatchedException;

import viewmodel.ScanViewModel;

import kotlin.jvm.internal.Intrinsics;

import util.ViewUtils;

/**
 * Holds no state of its own; reads and writes the fragment's fields and view model, so its effects
 * depend on what the fragment has set up before the click.
 */
public final class ScanMultipleClickListener implements View.OnClickListener {
    public final ScanMultipleFragment fragment;
    /**
     * Chooses the branch in onClick: 0 means flash toggle, and every other value means submit.
     */
    public final int action;

    public ScanMultipleClickListener(ScanMultipleFragment scanMultipleFragment, int action) {
        this.action = action;
        this.fragment = scanMultipleFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is matched explicitly, so any unknown action code falls through to the submit
        // path.
        switch (action) {
            case 0:
                // Flash toggle button.
                BarcodeReaderFragment barcodeReaderFragment = fragment.barcodeReaderFragment;
                // The flag is flipped before being passed to setFlash, so the reader always gets
                // the new state, not the old one.
                if (fragment.flashOn) {
                    fragment.flashOn = false;
                    // checkNotNull throws a NullPointerException if the reader fragment was not
                    // set, after flashOn has already changed.
                    Intrinsics.checkNotNull(barcodeReaderFragment);
                    barcodeReaderFragment.setFlash(fragment.flashOn);
                    FloatingActionButton flashButton = fragment.flashButton;
                    Intrinsics.checkNotNull(flashButton);
                    // The icon shows the action the next tap will perform: flash now off shows the
                    // "on" icon, and the other branch does the reverse.
                    flashButton.setImageResource(R.drawable.ic_flashlight_on);
                    return;
                }
                fragment.flashOn = true;
                Intrinsics.checkNotNull(barcodeReaderFragment);
                barcodeReaderFragment.setFlash(fragment.flashOn);
                FloatingActionButton flashButton = fragment.flashButton;
                Intrinsics.checkNotNull(flashButton);
                flashButton.setImageResource(R.drawable.ic_flashlight_off);
                return;
            default:
                // Submit the scanned barcodes, or show a banner when there are none.
                Collection barcodes = (Collection) fragment.barcodes;
                // Covers both null and empty; either leads to the banner below rather than an
                // empty Success state.
                if (barcodes != null && (!barcodes.isEmpty())) {
                    Lazy lazyViewModel = fragment.viewModel;
                    ((ScanViewModel) lazyViewModel.getValue()).scanMode.setValue(SCAN_MODE.SCAN_MODE_ML_KIT);
                    List list = fragment.barcodes;
                    Intrinsics.checkNotNull(list);
                    Iterable iterable = (Iterable) list;
                    // Initial capacity is the list's size when the iterable is a Collection,
                    // otherwise 10; one entry is added per barcode.
                    ArrayList barcodeDataList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        Barcode barcode = (Barcode) it.next();
                        BarcodeParser barcodeParser = ((ScanViewModel) lazyViewModel.getValue()).parserHolder.result;
                        int mlKitFormat = barcode.format;
                        String rawValue = barcode.rawValue;
                        // Throws if ML Kit gave no raw value, ending the whole submit with no
                        // Success state posted.
                        Intrinsics.checkNotNullExpressionValue(rawValue, "rawValue");
                        barcodeParser.checkLicense();
                        BarcodeFormat formatFromMlKitFormat;
                        // Maps ML Kit format constants to BarcodeFormat, using prefixes of the raw
                        // value to tell GS1 variants from plain ones; for example a Code 128 value
                        // "]C1010..." becomes GS1_128, while "ABC" stays CODE_128.
                        switch (mlKitFormat) {
                            case Barcode.CODE_128:
                                formatFromMlKitFormat = rawValue.startsWith("]C1") ? BarcodeFormat.GS1_128 : BarcodeFormat.CODE_128;
                                break;
                            case Barcode.DATA_MATRIX:
                                if (rawValue.startsWith("\u001d")) {
                                    formatFromMlKitFormat = BarcodeFormat.GS1_DATAMATRIX;
                                } else {
                                    formatFromMlKitFormat = BarcodeFormat.DATA_MATRIX;
                                }
                                break;
                            case Barcode.EAN_13:
                                formatFromMlKitFormat = BarcodeFormat.EAN_13;
                                break;
                            case Barcode.EAN_8:
                                formatFromMlKitFormat = BarcodeFormat.EAN_8;
                                break;
                            case Barcode.ITF:
                                formatFromMlKitFormat = BarcodeFormat.ITF;
                                break;
                            case Barcode.QR_CODE:
                                // A QR code starting with any application identifier is a GS1 QR code.
                                ApplicationIdentifier[] applicationIdentifiers = ApplicationIdentifier.values();
                                // Tries each ApplicationIdentifier code as a prefix in enum order
                                // and stops at the first match; if none match after the last
                                // index, the code stays plain QR_CODE.
                                int length = applicationIdentifiers.length;
                                int index = 0;
                                while (true) {
                                    if (index >= length) {
                                        formatFromMlKitFormat = BarcodeFormat.QR_CODE;
                                        break;
                                    } else if (rawValue.startsWith(applicationIdentifiers[index].code)) {
                                        formatFromMlKitFormat = BarcodeFormat.GS1_QRCODE;
                                        break;
                                    } else {
                                        index++;
                                    }
                                }
                                break;
                            case Barcode.UPC_A:
                                formatFromMlKitFormat = BarcodeFormat.UPC_A;
                                break;
                            case Barcode.UPC_E:
                                formatFromMlKitFormat = BarcodeFormat.UPC_E;
                                break;
                            default:
                                // Any format not listed, such as PDF417 or Aztec, throws here, so
                                // one unsupported barcode aborts the entire batch.
                                throw new IllegalArgumentException("No BarcodeFormat found for that ML Kit Format.");
                        }
                        // Computed from the raw length before any prefix is stripped below, so the
                        // length includes those leading characters.
                        SymbologyIdentifier symbologyIdentifierFor = barcodeParser.symbologyIdentifierFor(rawValue.length(), formatFromMlKitFormat);
                        barcodeParser.checkLicense();
                        String value;
                        // Looks up the format's ordinal in BarcodeFormatCases; only cases 22 and
                        // 23 shorten the value, and an ordinal mapping to anything else throws.
                        switch (BarcodeFormatCases.byOrdinal[formatFromMlKitFormat.ordinal()]) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                                // Raw value as-is.
                                value = rawValue;
                                break;
                            case 22:
                                // Drop the first three characters.
                                value = rawValue.substring(3);
                                Intrinsics.checkNotNullExpressionValue(value, "substring(...)");
                                break;
                            case 23:
                                // Drop the first character.
                                value = rawValue.substring(1);
                                Intrinsics.checkNotNullExpressionValue(value, "substring(...)");
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        // Logs the untrimmed raw value, not the value stored in the UI state.
                        Log.i("ScanMultipleFragment", "Barcode format: " + formatFromMlKitFormat.displayName + ", Raw value: " + rawValue);
                        // A fresh random id per barcode, so scanning the same code twice yields
                        // two distinct entries.
                        String id = UUID.randomUUID().toString();
                        Intrinsics.checkNotNullExpressionValue(id, "toString(...)");
                        long currentTimeMillis = System.currentTimeMillis();
                        // The trimmed value is passed for both string fields; the timestamp is
                        // taken per barcode, so entries in one batch can differ by a few
                        // milliseconds.
                        barcodeDataList.add(new BarcodeDataUiState(currentTimeMillis, formatFromMlKitFormat, symbologyIdentifierFor, id, value, value));
                    }
                    ((ScanViewModel) lazyViewModel.getValue()).barcodeUiState.setValue(new BarcodeUiState.Success(barcodeDataList));
                    return;
                }
                // getActivity may be null if the fragment is detached; BannerBuilder receives it
                // as is.
                FragmentActivity activity = fragment.getActivity();
                String message = fragment.getResources().getString(R.string.no_barcodes_found);
                BannerBuilder bannerBuilder = new BannerBuilder(activity);
                Intrinsics.checkNotNull(message);
                bannerBuilder.setText(message);
                bannerBuilder.setBackgroundColor(R.color.colorAccent);
                // Both animations are built from the banner's own layout, cast to RelativeLayout,
                // so getLayout must return that type or the cast throws ClassCastException.
                Animation enterAnimation = CommonUtils.createSnackAnimation((RelativeLayout) bannerBuilder.getLayout());
                Animation exitAnimation = ViewUtils.createOutAnimation((RelativeLayout) bannerBuilder.getLayout());
                bannerBuilder.setInAnimation(enterAnimation);
                bannerBuilder.setOutAnimation(exitAnimation);
                // prepare runs after text, colour and animations are set but before the icon, and
                // show comes last.
                bannerBuilder.prepare();
                bannerBuilder.setIcon(R.drawable.notification_with_bell);
                bannerBuilder.show();
                return;
        }
    }
}
