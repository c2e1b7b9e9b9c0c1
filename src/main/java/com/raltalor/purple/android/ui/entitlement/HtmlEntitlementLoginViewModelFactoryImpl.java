/*
 * Adapts the delegate factory to ViewModelProvider.Factory so that viewModels can build the login
 * view model.
 */
package com.raltalor.purple.android.ui.entitlement;

import androidx.lifecycle.ViewModel;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * Creates the login screen's view model through the HtmlEntitlementLoginViewModelDelegateFactory.
 */
public final class HtmlEntitlementLoginViewModelFactoryImpl implements HtmlEntitlementLoginViewModelFactory {
  private final HtmlEntitlementLoginViewModelDelegateFactory delegateFactory;

  HtmlEntitlementLoginViewModelFactoryImpl(HtmlEntitlementLoginViewModelDelegateFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // Whatever class is asked for, the delegate yields an HtmlEntitlementLoginViewModel; cast
    // throws ClassCastException for any other class.
    return modelClass.cast(delegateFactory.get());
  }

  public static Provider<HtmlEntitlementLoginViewModelFactory> create(HtmlEntitlementLoginViewModelDelegateFactory delegateFactory) {
    // Wraps one instance, so every injection gets the same factory object.
    return InstanceFactory.create(new HtmlEntitlementLoginViewModelFactoryImpl(delegateFactory));
  }
}
