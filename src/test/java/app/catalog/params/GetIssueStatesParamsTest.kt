package app.catalog.params

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GetIssueStatesParamsTest {

    @Test
    fun issuesOfThePageAreReadAsIssueVersions() {
        val params = Gson().fromJson(
            """{"issues":[{"issueId":"i1","version":3},{"issueId":"i2","version":1}]}""",
            GetIssueStatesParams::class.java
        )
        assertEquals(listOf(IssueVersion("i1", 3), IssueVersion("i2", 1)), params.issueVersions)
        assertNull(Gson().fromJson("{}", GetIssueStatesParams::class.java).issueVersions)
    }
}
