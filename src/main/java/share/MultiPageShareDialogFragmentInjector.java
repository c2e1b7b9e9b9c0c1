/*
 * Sets the dialog fragment's issuePager and sharingManager fields directly from another package,
 * so those fields must be public. The setters are independent and run in any order.
 */
package share;

import com.raltalor.purple.android.presenter.storytelling.sharing.MultiPageShareDialogFragment;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;
import storytelling.IssuePager;

/**
 * Injects the MultiPageShareDialogFragment's IssuePager and SharingManager.
 */
public final class MultiPageShareDialogFragmentInjector {
  public static void injectIssuePager(MultiPageShareDialogFragment instance, IssuePager issuePager) {
    instance.issuePager = issuePager;
  }

  public static void injectSharingManager(MultiPageShareDialogFragment instance, SharingManager sharingManager) {
    instance.sharingManager = sharingManager;
  }
}
