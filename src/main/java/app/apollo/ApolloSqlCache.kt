@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.apollo

import android.content.Context
import com.apollographql.apollo3.cache.normalized.api.NormalizedCacheFactory
import com.apollographql.apollo3.cache.normalized.sql.SqlNormalizedCache
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.apollographql.apollo3.cache.normalized.sql.internal.createDriver
import com.apollographql.apollo3.cache.normalized.sql.internal.createRecordDatabase
import com.apollographql.apollo3.cache.normalized.sql.internal.getSchema
import com.squareup.sqldelight.db.SqlDriver
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * [app.apollo.ApolloSqlCache] creates an [SqlNormalizedCache] instance backed by an SQLite database.
 *
 * @param driver The driver used for database operations.
 */
class ApolloSqlCache(
    private val driver: SqlDriver
) : NormalizedCacheFactory() {
    /**
     * @param context The [android.content.Context] used to access the database.
     * @param name The name of the database.
     * @param factory The [SupportSQLiteOpenHelper.Factory] used to open an underlying database connection.
     * @param useNoBackupDirectory `true` if the database file should be placed in the no-backup files directory.
     */
    @JvmOverloads
    constructor(
        context: Context,
        name: String? = "apollo.db",
        factory: SupportSQLiteOpenHelper.Factory = FrameworkSQLiteOpenHelperFactory(),
        useNoBackupDirectory: Boolean = false
    ) : this(
        driver = AndroidSqliteDriver(
            schema = getSchema(),
            context = context.applicationContext,
            name = name,
            factory = factory,
            useNoBackupDirectory = useNoBackupDirectory
        )
    )

    /**
     * @param name The name of the database created.
     */
    constructor(name: String? = "apollo.db") : this(
        driver = createDriver(
            name,
            null,
            getSchema()
        )
    )

    /**
     * Each call wraps the same driver in a new database and cache, so every cache created by one
     * factory shares one SQLite file.
     */
    override fun create(): SqlNormalizedCache = SqlNormalizedCache(createRecordDatabase(driver))
}
