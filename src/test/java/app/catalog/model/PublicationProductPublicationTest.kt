package app.catalog.model

import org.junit.Assert.assertEquals
import org.junit.Test

class PublicationProductPublicationTest {

    @Test
    fun unlockableIssuesFollowTheContents() {
        val content = UnlockableContent(
            id = "c1", name = "May", publicationDate = 42L, productId = null, publicationId = "p1",
            thumbnails = mapOf("small" to "s.png", "large" to null), thumbnailsExtended = emptyMap()
        )
        val publication = PublicationProductPublication("p1", listOf(content), totalCount = 7)

        assertEquals(
            listOf(UnlockableIssue("c1", "May", 42L, "", "p1", mapOf("small" to "s.png", "large" to null))),
            publication.unlockableIssues
        )
    }
}
