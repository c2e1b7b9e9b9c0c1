/*
 * Carries an issue's pages and navigations through a Parcel by writing every field by hand, as
 * Content, Navigation and NavigationNode are not Parcelable. writeToParcel writes a page count and
 * each page's fields, then a navigation count with each navigation's type, node count and nodes;
 * createFromParcel reads the same sequence back, and titles maps go through writeTitles and
 * readTitles as a size followed by locale/text pairs.
 */
package com.raltalor.purple.android.commons.bundle

import android.os.Parcel
import android.os.Parcelable

/**
 * The structure of an issue's content: its pages ([index]) and its navigations. Parcelable, so
 * the reader can hand it on in fragment arguments.
 */
data class ContentBundle(
    val index: ContentIndex,
    val navigations: List<Navigation>,
) : Parcelable {

    /**
     * @return the first navigation of the given type, or null if the bundle has none
     */
    fun findNavigationByType(type: String): Navigation? = navigations.firstOrNull { it.type == type }

    override fun describeContents() = 0

    // Field order here must match createFromParcel, since a Parcel is read back positionally.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each list is preceded by its size so the reader knows how many entries List(readInt())
        // must build.
        dest.writeInt(index.contents.size)
        index.contents.forEach { content ->
            dest.writeString(content.id)
            dest.writeString(content.alias)
            dest.writeInt(content.pageIndex)
            dest.writeTitles(content.titles)
            // Booleans travel as 1 or 0; the reader takes any non-zero int as true.
            dest.writeInt(if (content.isExcludeFromPaging) 1 else 0)
            dest.writeString(content.customData)
            dest.writeString(content.file)
            dest.writeString(content.sharing)
        }
        dest.writeInt(navigations.size)
        navigations.forEach { navigation ->
            dest.writeString(navigation.type)
            dest.writeInt(navigation.navigationNodes.size)
            navigation.navigationNodes.forEach { node ->
                dest.writeTitles(node.titles)
                // Null becomes -1 and is read back as null through takeIf { it >= 0 }, so only
                // non-negative indexes survive the round trip.
                dest.writeInt(node.pageIndex ?: -1)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ContentBundle> {

        override fun createFromParcel(parcel: Parcel): ContentBundle = with(parcel) {
            val contents = List(readInt()) {
                Content(
                    id = readString(),
                    alias = readString(),
                    pageIndex = readInt(),
                    titles = readTitles(),
                    isExcludeFromPaging = readInt() != 0,
                    customData = readString(),
                    file = readString(),
                    sharing = readString(),
                )
            }
            val navigations = List(readInt()) {
                // The type is always written from a non-null String, so readString() is non-null
                // here for parcels this class wrote.
                Navigation(
                    type = readString()!!,
                    navigationNodes = List(readInt()) {
                        NavigationNode(titles = readTitles(), pageIndex = readInt().takeIf { it >= 0 })
                    },
                )
            }
            ContentBundle(ContentIndex(contents), navigations)
        }

        override fun newArray(size: Int): Array<ContentBundle?> = arrayOfNulls(size)

        private fun Parcel.writeTitles(titles: Map<String?, String?>) {
            writeInt(titles.size)
            titles.forEach { (locale, text) ->
                writeString(locale)
                writeString(text)
            }
        }

        private fun Parcel.readTitles(): Map<String?, String?> {
            val titles = linkedMapOf<String?, String?>()
            // The key is read first because the set call evaluates its arguments left to right,
            // matching writeTitles' locale-then-text order; the linked map keeps that order.
            repeat(readInt()) { titles[readString()] = readString() }
            return titles
        }
    }
}
