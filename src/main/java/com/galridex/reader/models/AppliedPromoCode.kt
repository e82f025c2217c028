/*
 * Carries a promo code and its discount between screens as a Parcelable; createFromParcel reads in
 * the order writeToParcel writes, code then discount.
 */
package com.galridex.reader.models

import android.os.Parcel
import android.os.Parcelable

/** A promo code applied to an order and the amount it saved. */
class AppliedPromoCode(val code: String?, val discount: Double?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        // writeValue records a null discount as null, which readValue gives back.
        dest.writeValue(discount)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AppliedPromoCode> {
        override fun createFromParcel(source: Parcel) =
            AppliedPromoCode(source.readString(), source.readValue(Double::class.java.classLoader) as Double?)

        override fun newArray(size: Int) = arrayOfNulls<AppliedPromoCode>(size)
    }
}
