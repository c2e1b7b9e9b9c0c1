/*
 * Checks the String extensions normalize and map from the app.deeplink package. Legacy pkapp and
 * pkitem links become purple URLs, other URLs and null pass through unchanged, and
 * DeepLinkPatterns tells link kinds apart. The test runs on Robolectric.
 */
package app.deeplink

import app.deeplink.ActionSchemeNormalizer.normalize
import app.deeplink.DeepLinkMapper.map
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkMapperTest {

    @Test
    fun legacyLinksMapToAppUrls() {
        assertEquals("purple://kiosk/open", "pkapp://action/openKiosk".normalize().map())
        // the target keeps its trailing ".*", which the app patterns still match
        assertEquals("purple://kiosk/issue/42/open.*", "pkapp:action/openIssueByID/42".map())
        assertEquals("purple://content/page/index/3/open", "pkapp://navigate/index/3".normalize().map())
        // A URL that is not a legacy link comes back unchanged, and null maps to null.
        assertEquals("https://example.org", "https://example.org".map())
        assertNull((null as String?).map())
    }

    @Test
    fun itemLinksKeepPageQueryAndFragment() {
        // The path ../p7 refers to page p7 of the current issue, and the query and fragment are
        // carried into the result.
        assertEquals("purple://kiosk/issue/current/page/p7/open?x=1#top", "pkitem://purple/../p7?x=1#top".map())
        assertEquals("purple://kiosk/issue/abc/open", "pkitem://purple/abc".map())
        // an item link without an issue stays as it came
        assertEquals("pkitem://purple/", "pkitem://purple/".map())
    }

    @Test
    fun patternsTellLinkKindsApart() {
        val url = "purple://kiosk/issue/by_external_id/e1/open"
        assertTrue(DeepLinkPatterns.issueByExternalIdPattern.matcher(url).matches())
        assertTrue(DeepLinkPatterns.matches("mailto:"))
        assertFalse(DeepLinkPatterns.matches("https://example.org"))
        // The index pattern does not match an index that is not a number, while index/3 above does
        // map.
        assertFalse(DeepLinkPatterns.indexPattern.matcher("index/abc").matches())
    }
}
