/*
 * Adapts DiscussionJavaScriptInterfaceFactory to DiscussionInterfaceFactory. Every create(webView)
 * call goes to the delegate's get and returns its DiscussionJavaScriptInterface. The static create
 * wraps one adapter in a Dagger InstanceFactory, so each get on that provider yields this one
 * adapter.
 */
package com.raltalor.purple.android.ui.web;

import android.webkit.WebView;
import com.raltalor.purple.android.ui.web.discussion.DiscussionJavaScriptInterface;
import dagger.internal.InstanceFactory;
import discussionbridge.DiscussionJavaScriptInterfaceFactory;
import javax.inject.Provider;

/**
 * Builds the reader engine's discussion bridge through the DiscussionJavaScriptInterfaceFactory.
 */
public final class DiscussionInterfaceFactoryImpl implements DiscussionInterfaceFactory {
  private final DiscussionJavaScriptInterfaceFactory delegateFactory;

  DiscussionInterfaceFactoryImpl(DiscussionJavaScriptInterfaceFactory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DiscussionJavaScriptInterface create(WebView webView) {
    return delegateFactory.get(webView);
  }

  public static Provider<DiscussionInterfaceFactory> create(DiscussionJavaScriptInterfaceFactory delegateFactory) {
    return InstanceFactory.create(new DiscussionInterfaceFactoryImpl(delegateFactory));
  }
}
