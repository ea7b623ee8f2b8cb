/*
 * Copies a subscription record into an Android Parcel and rebuilds it from one. writeToParcel
 * writes the fields in a fixed order, and the CREATOR reads them back in that same order, so
 * adding or moving a field means changing both places together. Nullable numbers and the nested
 * billing period each go through private helpers that write an int flag first: 0 means absent and
 * 1 means present, followed by the value. Strings use Parcel's own writeString and readString,
 * which can carry null directly. The CREATOR is built by createParcel, which wraps the reading
 * lambda in a Parcelable.Creator.
 */
package com.raldevex.gs1barcodescanner.ui.uistates

import android.os.Parcel
import android.os.Parcelable

data class Subscription(
    val sku: String,
    var purchaseTime: Long? = null,
    var expirationTimeWhenOffline: Long? = null,
    val price: String? = null,
    val billingCycleCount: Int? = null,
    val billingPeriod: BillingPeriod? = null,
    val description: String? = null,
    val priceAmount: Double? = null,
    val priceCurrencyCode: String? = null,
    val recurrenceMode: Int? = null,
    val title: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(sku)
            writeLongIfNotNull(purchaseTime)
            writeLongIfNotNull(expirationTimeWhenOffline)
            writeString(price)
            writeIntIfNotNull(billingCycleCount)
            // The billing period is written inline through its own writeToParcel, with the
            // caller's flags passed on, and its flag int is written first.
            writeParcelableIfNotNull(billingPeriod, flags)
            writeString(description)
            writeDoubleIfNotNull(priceAmount)
            writeString(priceCurrencyCode)
            writeIntIfNotNull(recurrenceMode)
            writeString(title)
        }
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = createParcel {
            with(it) {
                // The first string is sku and is forced non-null with !!, so a parcel whose first
                // string is null throws here. Each following read must match the type and position
                // of the write in writeToParcel.
                Subscription(
                    readString()!!,
                    readLongIfNotNull(),
                    readLongIfNotNull(),
                    readString(),
                    readIntIfNotNull(),
                    readParcelableIfNotNull(BillingPeriod.CREATOR),
                    readString(),
                    readDoubleIfNotNull(),
                    readString(),
                    readIntIfNotNull(),
                    readString()
                )
            }
        }
    }
}
private fun createParcel(
    createFromParcel: (Parcel) -> Subscription?
): Parcelable.Creator<Subscription> =
    object : Parcelable.Creator<Subscription> {
        override fun createFromParcel(parcel: Parcel): Subscription? =
            createFromParcel(parcel)

        // Typed arrays are needed when the platform unparcels arrays of Subscription; the slots
        // start as null.
        override fun newArray(size: Int): Array<Subscription?> =
            arrayOfNulls(size)
    }
private fun Parcel.readLongIfNotNull(): Long? {
    // The flag is always consumed. For example, writeLongIfNotNull(5) writes 1 and then 5, so this
    // reads 1 and returns 5. A written null leaves only a 0, so no long is read and the next field
    // starts right after the flag.
    return if (readInt() != 0) readLong() else null
}

private fun Parcel.writeLongIfNotNull(l: Long?) {
    if (l == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeLong(l)
    }
}

private fun Parcel.readIntIfNotNull(): Int? {
    // The first readInt is the presence flag, and only the second one is the stored value.
    return if (readInt() != 0) readInt() else null
}

private fun Parcel.writeIntIfNotNull(i: Int?) {
    if (i == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(i)
    }
}

private fun Parcel.readDoubleIfNotNull(): Double? {
    return if (readInt() != 0) readDouble() else null
}

private fun Parcel.writeDoubleIfNotNull(d: Double?) {
    if (d == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeDouble(d)
    }
}

// The nested value is written in place (no class name), so it is read back through its own creator
private fun <T : Parcelable> Parcel.readParcelableIfNotNull(creator: Parcelable.Creator<T>): T? {
    return if (readInt() != 0) creator.createFromParcel(this) else null
}

private fun Parcel.writeParcelableIfNotNull(p: Parcelable?, flags: Int) {
    if (p == null) {
        writeInt(0)
    } else {
        writeInt(1)
        p.writeToParcel(this, flags)
    }
}
