/*
 * Checks how an issue link is turned into the page to open: a page by index, alias or id, plus an
 * element named by the link's fragment with an alignment from its align parameter.
 */
package com.raltalor.purple.android

import android.net.Uri
import com.raltalor.purple.android.kiosk.OpenContentParams.InitialPageInfo
import com.raltalor.purple.android.kiosk.OpenContentParams.InitialPageInfo.InitialElementInfo
import com.raltalor.purple.android.kiosk.OpenContentParams.InitialPageInfo.InitialElementInfo.ContentElementAlignment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KioskDeepLinkParserTest {

    private fun parse(link: String) = KioskDeepLinkParser.parseKioskUri(Uri.parse(link))

    @Test
    fun pageLinksGiveIndexAliasOrIdWithTheirElement() {
        // With no align parameter the element gets TOP_LEFT.
        assertEquals(
            InitialPageInfo(index = 3, initialElement = InitialElementInfo("e1", ContentElementAlignment.TOP_LEFT)),
            parse("purple://kiosk/issue/42/page/index/3/open#e1")
        )
        assertEquals(InitialPageInfo(alias = "cover"), parse("purple://kiosk/issue/42/page/alias/cover/open"))
        assertEquals(InitialPageInfo(id = "p7"), parse("purple://kiosk/issue/42/page/p7/open"))
    }

    @Test
    fun issueLinksGiveAPageOnlyForAnElement() {
        // A bare issue link names no page, so no page info is returned.
        assertNull(parse("purple://kiosk/issue/42/open"))
        // An element on a bare issue link puts it on index 0, aligned as the align value says.
        assertEquals(
            InitialPageInfo(index = 0, initialElement = InitialElementInfo("e2", ContentElementAlignment.BOTTOM_RIGHT)),
            parse("purple://kiosk/issue/42/open?align=bottom_right#e2")
        )
        assertNull(parse("purple://kiosk/open"))
    }
}
