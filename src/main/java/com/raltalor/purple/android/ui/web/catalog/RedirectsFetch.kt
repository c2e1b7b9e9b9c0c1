/*
 * Passes a redirect filter and paging arguments straight to the repository and returns its single
 * page of catalog redirects.
 */
package com.raltalor.purple.android.ui.web.catalog

import app.catalog.model.CatalogRedirect
import app.catalog.model.Page
import app.catalog.model.RedirectFilter

internal suspend fun CatalogJavaScriptInterface.fetchRedirects(
    redirectFilter: RedirectFilter?,
    first: Int?,
    after: String?
): Page<CatalogRedirect> {
    val repository = this.repository
    return repository.getRedirects(redirectFilter, first, after)
}
