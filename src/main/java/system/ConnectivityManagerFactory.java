/*
 * Supplies the platform ConnectivityManager by asking the injected Context for
 * CONNECTIVITY_SERVICE each time get() runs. The factory stores only the Context provider.
 */
package system;

import android.content.Context;
import android.net.ConnectivityManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies the system ConnectivityManager, taken from the Context.
 */
public final class ConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final Provider<Context> contextProvider;

  public ConnectivityManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(contextProvider.get());
  }

  public static ConnectivityManagerFactory create(Provider<Context> contextProvider) {
    return new ConnectivityManagerFactory(contextProvider);
  }

  /**
   * The cast is sound because Android registers a ConnectivityManager under CONNECTIVITY_SERVICE.
   * The service is looked up on each call, not held here.
   */
  public static ConnectivityManager provideConnectivityManager(Context context) {
    return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }
}
