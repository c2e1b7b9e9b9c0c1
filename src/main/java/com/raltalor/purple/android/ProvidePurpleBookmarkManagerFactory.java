/*
 * Produces a PurpleBookmarkManager from four inputs: the Application, a BookmarkDatabase, a
 * TrackingManager and a DispatcherProvider. get() pulls each one from its provider and passes them
 * to providePurpleBookmarkManager, which calls AppModule.provideBookmarkManager and rejects a null
 * result. The constructor, create() and the static method all list the inputs in this same order.
 */
package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.bookmarks.BookmarkDatabase;
import com.raltalor.purple.android.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.tracking.TrackingManager;

import dispatchers.DispatcherProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the PurpleBookmarkManager from the Application, the bookmark database, tracking and
 * analytics, all resolved eagerly on each request.
 */
public final class ProvidePurpleBookmarkManagerFactory implements Factory<PurpleBookmarkManager> {
    private final Provider<Application> applicationProvider;
    /**
     * Supplies the BookmarkDatabase. Each get() asks for it again instead of keeping a database
     * reference in this class.
     */
    private final Provider<BookmarkDatabase> bookmarkDatabaseProvider;
    private final Provider<TrackingManager> trackingManagerProvider;
    /**
     * Named analyticsTrackerProvider, yet it supplies the DispatcherProvider that becomes the
     * fourth argument.
     */
    private final Provider<DispatcherProvider> analyticsTrackerProvider;

    /**
     * Only stores references. No provider is called until get().
     */
    public ProvidePurpleBookmarkManagerFactory(Provider<Application> application, Provider<BookmarkDatabase> bookmarkDatabaseProvider, Provider<TrackingManager> trackingManagerProvider, Provider<DispatcherProvider> analyticsTrackerProvider) {
        this.applicationProvider = application;
        this.bookmarkDatabaseProvider = bookmarkDatabaseProvider;
        this.trackingManagerProvider = trackingManagerProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    /**
     * Returns a new factory each time and stores the four providers without calling any of them.
     */
    public static ProvidePurpleBookmarkManagerFactory create(Provider<Application> application, Provider<BookmarkDatabase> bookmarkDatabaseProvider, Provider<TrackingManager> trackingManagerProvider, Provider<DispatcherProvider> analyticsTrackerProvider) {
        return new ProvidePurpleBookmarkManagerFactory(application, bookmarkDatabaseProvider, trackingManagerProvider, analyticsTrackerProvider);
    }

    /**
     * The argument order must match AppModule.provideBookmarkManager: application, database,
     * tracking manager, dispatcher provider.
     */
    public static PurpleBookmarkManager providePurpleBookmarkManager(Application application, BookmarkDatabase bookmarkDatabase, TrackingManager trackingManager, DispatcherProvider analyticsTracker) {
        // checkNotNullFromProvides throws a NullPointerException on a null manager, so callers of
        // either path never see null.
        return Preconditions.checkNotNullFromProvides(AppModule.provideBookmarkManager(application, bookmarkDatabase, trackingManager, analyticsTracker));
    }

    /**
     * All four providers are asked in order on every call. Any that build fresh objects will do so
     * again for each new bookmark manager.
     */
    @Override
    public PurpleBookmarkManager get() {
        return providePurpleBookmarkManager(this.applicationProvider.get(), this.bookmarkDatabaseProvider.get(), this.trackingManagerProvider.get(), this.analyticsTrackerProvider.get());
    }
}
