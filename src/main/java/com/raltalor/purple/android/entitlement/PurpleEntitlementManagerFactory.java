/*
 * A Dagger Factory that builds a PurpleEntitlementManager from nine injected providers. get
 * resolves eight of them when it is called. It hands over the KioskStore provider itself,
 * unresolved, so the manager obtains the kiosk store only when it asks for it. Each get call
 * creates a new manager. create and newInstance are static entry points: one for building the
 * factory from providers, the other for code that already holds the dependencies.
 */
package com.raltalor.purple.android.entitlement;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.kiosk.KioskStore;
import com.raltalor.purple.android.tracking.TrackingManager;
import dagger.internal.Factory;
import environment.EnvironmentManager;
import javax.inject.Provider;
import metadata.MetadataManager;
import persistence.PersistentDataService;

/**
 * Builds the PurpleEntitlementManager from the EntitlementApi, the catalog and the app's services.
 */
public final class PurpleEntitlementManagerFactory implements Factory<PurpleEntitlementManager> {
  private final Provider<EnvironmentManager> environmentManagerProvider;
  private final Provider<PersistentDataService> persistentDataServiceProvider;
  private final Provider<TrackingManager> trackingManagerProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<MetadataManager> metadataManagerProvider;
  private final Provider<ActionUrlManager> actionUrlManagerProvider;
  /**
   * Passed on to the manager as a provider and never resolved here, so this factory itself never
   * creates a KioskStore.
   */
  private final Provider<KioskStore> kioskManagerProvider;
  private final Provider<GraphQLCatalogRepository> catalogRepositoryProvider;
  private final Provider<EntitlementApi> entitlementApiProvider;

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public PurpleEntitlementManagerFactory(Provider<EnvironmentManager> environmentManagerProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<TrackingManager> trackingManagerProvider, Provider<UserManager> userManagerProvider, Provider<MetadataManager> metadataManagerProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<KioskStore> kioskManagerProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<EntitlementApi> entitlementApiProvider) {
    this.environmentManagerProvider = environmentManagerProvider;
    this.persistentDataServiceProvider = persistentDataServiceProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.metadataManagerProvider = metadataManagerProvider;
    this.actionUrlManagerProvider = actionUrlManagerProvider;
    this.kioskManagerProvider = kioskManagerProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.entitlementApiProvider = entitlementApiProvider;
  }

  @Override
  public PurpleEntitlementManager get() {
    // Arguments follow the order of newInstance and of the PurpleEntitlementManager constructor.
    // Every get asks each provider again, so unscoped bindings also give new dependency objects
    // each time.
    return newInstance(environmentManagerProvider.get(), persistentDataServiceProvider.get(), trackingManagerProvider.get(), userManagerProvider.get(), metadataManagerProvider.get(), actionUrlManagerProvider.get(), kioskManagerProvider, catalogRepositoryProvider.get(), entitlementApiProvider.get());
  }

  /**
   * Does the same as the constructor, as a static method for callers that build the factory from
   * providers.
   */
  public static PurpleEntitlementManagerFactory create(Provider<EnvironmentManager> environmentManagerProvider, Provider<PersistentDataService> persistentDataServiceProvider, Provider<TrackingManager> trackingManagerProvider, Provider<UserManager> userManagerProvider, Provider<MetadataManager> metadataManagerProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<KioskStore> kioskManagerProvider, Provider<GraphQLCatalogRepository> catalogRepositoryProvider, Provider<EntitlementApi> entitlementApiProvider) {
    return new PurpleEntitlementManagerFactory(environmentManagerProvider, persistentDataServiceProvider, trackingManagerProvider, userManagerProvider, metadataManagerProvider, actionUrlManagerProvider, kioskManagerProvider, catalogRepositoryProvider, entitlementApiProvider);
  }

  /**
   * Builds the manager straight from dependencies that are already resolved, except the kiosk
   * store, which stays a provider.
   */
  public static PurpleEntitlementManager newInstance(EnvironmentManager environmentManager, PersistentDataService persistentDataService, TrackingManager trackingManager, UserManager userManager, MetadataManager metadataManager, ActionUrlManager actionUrlManager, Provider<KioskStore> kioskManager, GraphQLCatalogRepository catalogRepository, EntitlementApi entitlementApi) {
    return new PurpleEntitlementManager(environmentManager, persistentDataService, trackingManager, userManager, metadataManager, actionUrlManager, kioskManager, catalogRepository, entitlementApi);
  }
}
