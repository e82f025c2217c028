/*
 * Carries one store category between screens as a Parcelable. writeToParcel and createFromParcel
 * must handle the fields in the same order: title, breadcrumb, query, level and count. A change to
 * one must be matched in the other.
 */
package com.galridex.reader.entities

import android.os.Parcel
import android.os.Parcelable

/** A store category (or sub-category) with its breadcrumb, its query and its course count. */
class StoreCategoryEntity() : Parcelable {
    var title: String = ""
    var breadCrum: ArrayList<String> = ArrayList()
    var queryData: String = ""
    var level: Int = 0
    var count: Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeStringList(breadCrum)
        dest.writeString(queryData)
        dest.writeInt(level)
        dest.writeInt(count)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<StoreCategoryEntity> {
        override fun createFromParcel(source: Parcel) = StoreCategoryEntity().apply {
            // A null string read back becomes an empty one, so title and queryData are never null.
            title = source.readString() ?: ""
            // readStringList fills the list the new entity already holds rather than making a new
            // one.
            source.readStringList(breadCrum)
            queryData = source.readString() ?: ""
            level = source.readInt()
            count = source.readInt()
        }

        override fun newArray(size: Int) = arrayOfNulls<StoreCategoryEntity>(size)
    }
}
