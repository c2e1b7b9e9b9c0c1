package app.catalog.model

import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.catalog.db.catalog.PublicationType
import com.raltalor.purple.android.catalog.graphql.CatalogIssueInstallState
import com.raltalor.purple.android.catalog.type.Access
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CatalogPublicationTest {

    private val state = CatalogIssueState("i", CatalogIssueInstallState.NOT_INSTALLED, false, false, 0, null)

    private fun issue(id: String, access: Access, purchaseData: PurchaseData) = DefaultCatalogIssue(
        id, "p1", 1, id, "", null, "ext-$id", 0L, null, 0L, 0, null, access, purchaseData,
        emptyMap(), null, emptyMap(), emptyMap(), null, state, 0L, 10
    )

    @Test
    fun issuesPageHoldsTheIssuesAmongTheContents() {
        val free = issue("i1", Access.FREE, PurchaseData(false, emptySet()))
        val bought = issue("i2", Access.PAID, PurchaseData(true, setOf(CatalogPurchaseOption.SUBSCRIPTION)))
        val bundle = CatalogBundle(
            id = "b1", publicationId = "p1", version = 1, name = "b", description = "", alias = null,
            externalId = null, publicationDate = 0L, unpublishDate = null, lastModified = 0L, index = 0,
            productId = null, access = Access.FREE, purchaseData = PurchaseData(false, emptySet()),
            properties = emptyMap(), seoMetadata = null, thumbnails = emptyMap(), thumbnailsExtended = emptyMap(),
            authors = emptyList(), taxonomies = emptyList(), contents = null
        )
        val publication = CatalogPublication(
            "p1", null, "Weekly", "", PublicationType.KIOSK, 0, "de", "i2", emptyMap(), emptyMap(), emptyMap(),
            Page(true, 3, "c", listOf<Content>(free, bundle, bought))
        )

        assertEquals(Page(true, 3, "c", listOf<CatalogEntry>(free, bought)), publication.issues)
        assertEquals("i2", publication.currentIssueId)
        // purchase fields follow access and purchase data
        assertFalse(free.purchasable)
        assertTrue(bought.purchasable && bought.purchased)
        assertEquals("ext-i2", bought.externalIssueId)
    }
}
