/*
 * Produces the BookmarkDatabase by passing an Application to AppModule.provideBookmarkDatabase and
 * null-checking the result; get() supplies the Application from its provider, and the component
 * builds the factory through create.
 */
package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.bookmarks.BookmarkDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the BookmarkDatabase from the Application through AppModule, asking the Application
 * provider once for each request.
 */
public final class ProvideBookmarkDatabaseFactory implements Factory<BookmarkDatabase> {
    /**
     * Final and set once; the Application is not pulled from it until get() runs.
     */
    private final Provider<Application> applicationProvider;

    public ProvideBookmarkDatabaseFactory(Provider<Application> application) {
        this.applicationProvider = application;
    }

    public static ProvideBookmarkDatabaseFactory create(Provider<Application> application) {
        return new ProvideBookmarkDatabaseFactory(application);
    }

    /**
     * Static form used when the Application is already at hand, with no provider lookup.
     */
    public static BookmarkDatabase provideBookmarkDatabase(Application application) {
        // Throws instead of returning null if AppModule yields no database.
        return Preconditions.checkNotNullFromProvides(AppModule.provideBookmarkDatabase(application));
    }

    /**
     * No caching here: each call goes back to AppModule, so reuse depends on the component's
     * scope.
     */
    @Override
    public BookmarkDatabase get() {
        return provideBookmarkDatabase(this.applicationProvider.get());
    }
}
