/*
 * Supplies the catalog client's OkHttp Interceptor, a UserAgentInterceptor created from a fixed
 * product token and the version string read from the app's resources. Unlike the module-backed
 * factories in this package, it holds no module and builds the value itself.
 */
package kioskcore;

import android.app.Application;
import com.raltalor.purple.android.R;
import dagger.internal.Factory;
import javax.inject.Provider;
import network.UserAgentInterceptor;
import okhttp3.Interceptor;

/**
 * Builds the catalog client's User-Agent interceptor from the Application's kiosk version.
 */
public final class ProvideCatalogInterceptorFactory implements Factory<Interceptor> {
  private final Provider<Application> applicationProvider;

  public ProvideCatalogInterceptorFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Interceptor get() {
    return provideCatalogInterceptor(applicationProvider.get());
  }

  public static ProvideCatalogInterceptorFactory create(Provider<Application> applicationProvider) {
    return new ProvideCatalogInterceptorFactory(applicationProvider);
  }

  public static Interceptor provideCatalogInterceptor(Application application) {
    // The resource string is read again on every call.
    return UserAgentInterceptor.create("PKKiosk", application.getString(R.string.pkKioskVersionRes));
  }
}
