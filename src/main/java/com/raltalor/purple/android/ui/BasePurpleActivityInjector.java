/*
 * Follows the BaseActivityInjector pattern for the two members PurpleAppMenuBaseActivity adds:
 * each method assigns one field of the given instance and does nothing else.
 */
package com.raltalor.purple.android.ui;

import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;

/**
 * Injects the PurpleAppMenuBaseActivity's SharingManager and ConsentManagementPlatformFactory.
 */
public final class BasePurpleActivityInjector {
  public static void injectSharingManager(PurpleAppMenuBaseActivity instance, SharingManager sharingManager) {
    instance.sharingManager = sharingManager;
  }

  /**
   * Stores the factory itself, not a consent platform made from it.
   */
  public static void injectConsentManagementPlatformFactory(PurpleAppMenuBaseActivity instance, ConsentManagementPlatformFactory consentManagementPlatformFactory) {
    instance.consentManagementPlatformFactory = consentManagementPlatformFactory;
  }
}
