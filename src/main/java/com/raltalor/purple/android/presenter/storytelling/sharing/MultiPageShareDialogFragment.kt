/*
 * Shows a single-choice dialog of the issue's shareable pages and shares the one picked. The
 * dialog gets its IssuePager and SharingManager from the parent fragment's component during
 * attach, before any dialog is built. It reads the starting page id from its arguments, lists only
 * pages with a sharing value, and on a pick asks the SharingManager for the link and starts a
 * share intent with it.
 */
package com.raltalor.purple.android.presenter.storytelling.sharing

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.raltalor.purple.android.R
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils
import com.raltalor.purple.android.presenter.storytelling.IssuePagerComponentProvider
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment
import sharing.ShareIntents
import storytelling.IssuePager

/**
 * Lets the reader choose which of the issue's shared pages to share, the page it is on chosen
 * first; shown by the [IssuePagerFragment] and injected by its component.
 */
class MultiPageShareDialogFragment : DialogFragment() {

    lateinit var issuePager: IssuePager

    lateinit var sharingManager: SharingManager

    /**
     * The parent fragment must implement IssuePagerComponentProvider, otherwise the cast throws;
     * injecting here fills both lateinit fields before onCreateDialog reads them.
     */
    override fun onAttach(context: Context) {
        (requireParentFragment() as IssuePagerComponentProvider).issuePagerFragmentComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Pages without a sharing value are left out, so list positions index this filtered list,
        // not the issue's full contents.
        val pages = issuePager.contentBundle.index.contents.filter { it.sharing != null }
        // Gives -1 when the argument's page is not shareable, and the dialog then opens with
        // nothing checked.
        val current = pages.indexOfFirst { it.id == requireArguments().getString(ARG_PAGE_ID) }
        // Title order is the localized title, then the alias, then the id, then an empty string,
        // so every row has text.
        val titles = pages.map { ContentBundleUtils.getLocalizedText(it.titles) ?: it.alias ?: it.id.orEmpty() }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.multi_page_share_title)
            .setSingleChoiceItems(titles.toTypedArray(), current) { dialog, which ->
                share(pages[which])
                // Closes the dialog on the first pick, whether or not a link could be built.
                dialog.dismiss()
            }
            .create()
    }

    /**
     * The parent must be an IssuePagerFragment here, because its openContentParams identify the
     * issue. When sharing is off, the manager returns null and nothing is shared.
     */
    private fun share(page: Content) {
        val issueInfo = (requireParentFragment() as IssuePagerFragment).openContentParams
        val url = sharingManager.getPageShareUrl(page.id, page.alias, page.sharing.orEmpty(), issueInfo) ?: return
        startActivity(ShareIntents.create(url, requireContext()))
    }

    companion object {
        const val TAG = "MultiPageShareDialogFragment"
        private const val ARG_PAGE_ID = "ARG_PAGE_ID"

        fun newInstance(pageId: String) = MultiPageShareDialogFragment().apply { arguments = bundleOf(ARG_PAGE_ID to pageId) }
    }
}
