/*
 * Checks that caches created by one ApolloSqlCache over the same database name share their
 * records.
 */
package app.apollo

import org.robolectric.RuntimeEnvironment
import com.apollographql.apollo3.cache.normalized.api.CacheHeaders
import com.apollographql.apollo3.cache.normalized.api.Record
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric supplies a real Application, so the database can be opened on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class ApolloSqlCacheTest {

    @Test
    fun recordsStoredThroughOneCacheAreReadByTheNextOfTheSameFactory() {
        val factory = ApolloSqlCache(RuntimeEnvironment.getApplication(), "catalogcache.db")
        // The record is written through the first cache and read through a second create(), so the
        // test only passes if it goes through the shared store rather than one cache's memory.
        factory.create().merge(Record("Issue:1", mapOf("title" to "May")), CacheHeaders.NONE)

        val record = factory.create().loadRecord("Issue:1", CacheHeaders.NONE)
        assertEquals("May", record?.get("title"))
    }
}
