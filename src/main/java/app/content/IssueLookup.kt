package app.content

import app.issue.ContentIssue

/**
 * 期次查询接口：按 ID / alias / 外部 ID 查找 [ContentIssue]。
 */
interface IssueLookup {

    /**
     * 通过 issueId 查找。
     */
    suspend fun findByIssueId(issueId: String): ContentIssue?

    /**
     * 通过外部 id 查找。
     */
    suspend fun findByExternalId(externalId: String): ContentIssue?

    /**
     * 通过外部 id 查找。
     */
    suspend fun findByExternalIdStrict(externalId: String): ContentIssue?

    /**
     * 通过 alias 查找。
     */
    suspend fun findByAlias(alias: String): ContentIssue?

    /**
     * 通过 alias 查找。
     */
    suspend fun findByAliasStrict(alias: String): ContentIssue?

    /**
     * 批量通过 issueId 列表查找。
     */
    suspend fun findByIssueIds(issueIds: List<String>): List<ContentIssue>
}
