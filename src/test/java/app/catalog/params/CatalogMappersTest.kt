/*
 * Checks that stored catalog rows map to the issue models that travel with an install state, and
 * that a preview row, which holds no name of its own, takes its descriptive fields from the full
 * issue it wraps.
 */
package app.catalog.params

import app.catalog.model.CatalogIssueState
import com.raltalor.purple.android.catalog.db.catalog.Issue
import com.raltalor.purple.android.catalog.db.catalog.IssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssue
import com.raltalor.purple.android.catalog.db.catalog.PreviewIssueEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationEntity
import com.raltalor.purple.android.catalog.db.catalog.PublicationType
import com.raltalor.purple.android.catalog.graphql.CatalogIssueInstallState
import org.junit.Assert.assertEquals
import org.junit.Test

class CatalogMappersTest {

    @Test
    fun storedIssuesAreSentWithTheirStateAndThePreviewTakesTheFullIssuesTitle() {
        val publication = PublicationEntity("p1", "Weekly", PublicationType.KIOSK, emptyMap())
        val entity = IssueEntity(
            "i1", 4, "Spring", "spring", "978-3-16", 1000L, 0L, null, true, false, emptySet(),
            false, false, emptyMap(), "p1"
        )
        val issue = Issue(entity, publication, emptyList())
        val state = CatalogIssueState("i1", CatalogIssueInstallState.INSTALLED, true, false, 100, null)
        // Of the fifteen entity fields only the id, 4, "Spring" and "978-3-16" reach the mapped
        // issue; the lowercase "spring" and the flags are dropped, and the state is passed through
        // as given.
        assertEquals(Issue("i1", 4, "Spring", "978-3-16", state), issue.toIssue(state))

        // The preview entity gives only its own id and 2; "Spring" and "978-3-16" must come from
        // issue, the second constructor argument.
        val preview = PreviewIssue(PreviewIssueEntity("pv1", 2, 10L, "i1", "p1"), issue, emptyList())
        val previewState = state.copy(issueId = "pv1", installState = CatalogIssueInstallState.NOT_INSTALLED)
        assertEquals(
            PreviewIssue("pv1", 2, "Spring", "978-3-16", previewState),
            preview.toPreviewIssue(previewState)
        )
    }
}
