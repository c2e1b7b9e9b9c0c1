/*
 * Wraps a storage id in a Parcelable data class, so two Storage values with the same id are equal.
 */
package com.raltalor.purple.android.content.manager.database

import android.os.Parcel
import android.os.Parcelable

/**
 * A place where content packages are stored (internal memory or a removable volume). Storage ids
 * are not content ids. Parcelable, since the settings dialogs hand a storage on in their
 * arguments.
 */
data class Storage(
    val id: String,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<Storage> {

        /**
         * Reads the id back in the order writeToParcel wrote it; a null string here throws.
         */
        override fun createFromParcel(parcel: Parcel): Storage = Storage(parcel.readString()!!)

        override fun newArray(size: Int): Array<Storage?> = arrayOfNulls(size)
    }
}
