/*
 * Carries what is needed to open a content (ids, preview flag, an optional initial page and
 * tracking settings) across Android Parcels. Each class writes its fields in a fixed order, and
 * its CREATOR reads them back in exactly that order. Nested objects are written inline into the
 * same parcel, and nullable ones are prefixed by a 1/0 presence marker, so any change to one
 * writer must be matched in its reader.
 */
package com.raltalor.purple.android.kiosk

import android.os.Parcel
import android.os.Parcelable

/**
 * Params for opening a content.
 */
data class OpenContentParams
    (
    val contentId: String,
    val contentName: String,
    val isPreview: Boolean,
    val initialPage: InitialPageInfo? = null,
    val tracking: TrackingConfig
) : Parcelable {


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(contentId)
        writeString(contentName)
        // The flag travels as an int, 1 for true and 0 for false, and is read back as readInt() !=
        // 0.
        writeInt(if (isPreview) 1 else 0)
        // The marker tells the reader whether InitialPageInfo data follows. Without it, the reader
        // could not tell the page's fields from the tracking fields.
        if (initialPage != null) {
            writeInt(1)
            initialPage.writeToParcel(dest, flags)
        } else {
            writeInt(0)
        }
        tracking.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<OpenContentParams> {

        /**
         * Reads mirror writeToParcel: two strings, the preview int, the page marker (plus the page
         * if it is nonzero), then tracking. readString()!! throws if a null string was read.
         */
        override fun createFromParcel(parcel: Parcel): OpenContentParams = with(parcel) {
            return OpenContentParams(
                readString()!!,
                readString()!!,
                readInt() != 0,
                if (readInt() != 0) InitialPageInfo.createFromParcel(parcel) else null,
                TrackingConfig.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<OpenContentParams?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Identifies an initial page in a content.
     */
    data class InitialPageInfo constructor(
        val id: String? = null,
        val alias: String? = null,
        val index: Int? = null,
        val initialElement: InitialElementInfo? = null
    ) : Parcelable {

        /**
         * Exactly one of id, alias and index must be non-null. For example, id="p1" with index=2
         * counts 2 and throws IllegalStateException, and all three null counts 0 and also throws.
         * initialElement is not part of the check.
         */
        init {
            if (listOf(id != null, alias != null, index != null).count { it } != 1) {
                error("Only id, alias or index can be set")
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // id and alias are written even when null, and readString returns the null back, so
            // the reader needs no marker for them.
            writeString(id)
            writeString(alias)
            // A marker is needed because an Int has no null form in the parcel. For index=3 this
            // writes 1, 3, and for null it writes just 0.
            if (index != null) {
                writeInt(1)
                writeInt(index)
            } else {
                writeInt(0)
            }

            if (initialElement != null) {
                writeInt(1)
                initialElement.writeToParcel(dest, flags)
            } else {
                writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<InitialPageInfo> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Named arguments are evaluated in the order they are written, so id, alias, the
                // index marker and value, and the element marker are read in the same sequence as
                // they were written.
                InitialPageInfo(
                    id = readString(),
                    alias = readString(),
                    index = if (readInt() == 0) null else readInt(),
                    initialElement = if (readInt() != 0) InitialElementInfo.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<InitialPageInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Identifies an initial element in a page.
         */
        data class InitialElementInfo(
            val aliasOrId: String,
            val alignment: ContentElementAlignment
        ) : Parcelable {

            enum class ContentElementAlignment {
                TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER_CENTER, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT
            }

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeString(aliasOrId)
                // The alignment is stored by its enum name, and valueOf throws on a name that
                // matches no constant, so renaming a constant breaks reading parcels written under
                // the old name.
                writeString(alignment.name)
            }

            companion object CREATOR : Parcelable.Creator<InitialElementInfo> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    InitialElementInfo(
                        aliasOrId = readString()!!,
                        alignment = ContentElementAlignment.valueOf(readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<InitialElementInfo?> {
                    return arrayOfNulls(size)
                }
            }

        }

    }

    /**
     * Provides tracking parameters.
     */
    data class TrackingConfig constructor(
        val type: String,
        val optionalParams: Map<String, String> = emptyMap()
    ) : Parcelable {


        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(type)
            // The entry count comes first so the reader knows how many key/value string pairs
            // follow. For example, {"a":"1"} writes 1, "a", "1", and an empty map writes only 0.
            writeInt(optionalParams.size)
            optionalParams.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }

        companion object CREATOR : Parcelable.Creator<TrackingConfig> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // List(n) reads n key/value pairs in order and turns them into a map; a count of 0
                // yields an empty map.
                TrackingConfig(
                    type = readString()!!,
                    optionalParams = List(readInt()) { Pair(readString()!!, readString()!!) }.toMap()
                )
            }

            override fun newArray(size: Int): Array<TrackingConfig?> {
                return arrayOfNulls(size)
            }
        }

    }


}
