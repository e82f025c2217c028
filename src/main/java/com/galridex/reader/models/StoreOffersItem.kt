/*
 * An offer banner read from JSON that can also travel between screens in a Parcel; imageUrl is
 * written and read first, url second, and either may be null.
 */
package com.galridex.reader.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A store offer banner: its image and the URL a tap opens. */
class StoreOffersItem(
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("url") val url: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<StoreOffersItem> {
        override fun createFromParcel(source: Parcel) = StoreOffersItem(source.readString(), source.readString())
        override fun newArray(size: Int) = arrayOfNulls<StoreOffersItem>(size)
    }
}
