/*
 * Maps the menu.xml resource onto Simple XML-bound classes and turns it into an AppMenu for a
 * given set of user roles. Unknown elements and attributes are ignored because the roots are not
 * strict. Entries become action or settings rows, and the optional top and bottom image lists
 * become navigation blocks.
 */
package com.raltalor.purple.android.menu

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * The app menu as configured in the app resources (menu.xml), e.g.
 * `<menu><top><image url="resource://dynamic/menu/logo.png" height="48"/></top>
 * <entry id="home" name="Home" url="purple://app/home/open" roles="subscriber"/>
 * <entry id="settings" name="Settings" type="settings"/></menu>`.
 */
@Root(name = "menu", strict = false)
class MenuConfig {

    /**
     * Entry elements sit directly under menu (inline); with none the list stays empty rather than
     * null.
     */
    @field:ElementList(entry = "entry", inline = true, required = false)
    var entries: MutableList<EntryConfig> = mutableListOf()

    /**
     * Null when there is no top element, which leaves AppMenu.navigationTop null; bottom works the
     * same way.
     */
    @field:ElementList(name = "top", entry = "image", required = false)
    var top: MutableList<ImageConfig>? = null

    @field:ElementList(name = "bottom", entry = "image", required = false)
    var bottom: MutableList<ImageConfig>? = null

    /**
     * The menu for a user with [roles]: an entry naming roles is shown only to users with one of them.
     */
    fun toAppMenu(roles: List<String>) = AppMenu(
        entries.filter { entry -> entry.roles.isNullOrBlank() || entry.roles!!.split(',').any { it.trim() in roles } }
            .map { if (it.type == "settings") MenuEntry.SettingsEntry(it.id, it.name) else MenuEntry.ActionEntry(it.id, it.name, it.url.orEmpty(), it.icon) },
        top?.let { images -> Navigation(images.map { it.toItem() }) },
        bottom?.let { images -> Navigation(images.map { it.toItem() }) }
    )

    /**
     * Roles filter example: roles="subscriber, admin" splits into subscriber and admin after
     * trimming, so a user with roles [admin] sees the entry. A blank or absent roles value shows
     * the entry to everyone.
     */
    @Root(name = "entry", strict = false)
    class EntryConfig {
        // id and name are required attributes, so an entry lacking either makes the whole read
        // fail.
        @field:Attribute var id: String = ""
        @field:Attribute var name: String = ""
        @field:Attribute(required = false) var url: String? = null
        @field:Attribute(required = false) var icon: String? = null
        /** "settings" for the row that opens the settings. */
        @field:Attribute(required = false) var type: String? = null
        /** Comma-separated user roles the entry is shown to; all users when absent. */
        @field:Attribute(required = false) var roles: String? = null
    }

    @Root(name = "image", strict = false)
    class ImageConfig {
        @field:Attribute(required = false) var url: String? = null
        @field:Attribute(required = false) var backgroundColor: String? = null
        /**
         * height is the only required image attribute; paddingTop and paddingBottom stay null when
         * absent, so the list default applies.
         */
        @field:Attribute var height: Int = 0
        @field:Attribute(required = false) var paddingLeft: Int = 0
        @field:Attribute(required = false) var paddingRight: Int = 0
        @field:Attribute(required = false) var paddingTop: Int? = null
        @field:Attribute(required = false) var paddingBottom: Int? = null

        fun toItem() = ImageNavigationItem(url, backgroundColor, height, paddingLeft, paddingRight, paddingTop, paddingBottom)
    }
}
