/*
 * Holds an immutable pair of a billing period code and its description, with value equality over
 * both fields. The parcel layout is the code followed by the description, and CREATOR is a
 * ParcelableCreator built with 5.
 */
package com.raldevex.gs1barcodescanner.ui.uistates;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelableCreator;

import kotlin.jvm.internal.Intrinsics;

public final class BillingPeriod implements Parcelable {

    public final String code;
    public final String description;

    public BillingPeriod(String code, String description) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(description, "description");
        this.code = code;
        this.description = description;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BillingPeriod)) {
            return false;
        }
        BillingPeriod period = (BillingPeriod) other;
        if (!Intrinsics.areEqual(code, period.code)) {
            return false;
        }
        return Intrinsics.areEqual(description, period.description);
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination; for example, code "a" and description "b" give
        // 97 * 31 + 98 = 3105.
        return description.hashCode() + (code.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("BillingPeriod(code=").append(code).append(", description=").append(description).append(')').toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The reading side must take the two strings back in this same order, code first.
        dest.writeString(code);
        dest.writeString(description);
    }

    public static final Creator<BillingPeriod> CREATOR = new ParcelableCreator(5);

}
