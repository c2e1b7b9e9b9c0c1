/*
 * Member injection for PrivacyManagerFragment: assigns the given consent platform to the
 * fragment's field. That field must therefore be public, since this class is in another package.
 */
package consentwiring;

import com.raltalor.purple.android.cmp.PrivacyManagerFragment;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;

/**
 * Injects the PrivacyManagerFragment's ConsentManagementPlatform.
 */
public final class PrivacyManagerFragmentInjector {
  public static void injectConsentManagementPlatform(PrivacyManagerFragment instance, ConsentManagementPlatform consentManagementPlatform) {
    instance.consentManagementPlatform = consentManagementPlatform;
  }
}
