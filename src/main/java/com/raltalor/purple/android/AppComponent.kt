package com.raltalor.purple.android

/**
 * Activity-level component built through its Builder. Each inject method takes an
 * already-created instance of the named type, so fragments, dialogs and preferences get their
 * dependencies through it.
 */
interface AppComponent {

    fun inject(mainActivity: MainActivity)

    /**
     * Obtained from ApplicationComponent.activityComponentBuilder. Setters return the builder
     * so calls chain before build, and activity binds one MainActivity to the component.
     */
    interface Builder {

        fun activity(mainActivity: MainActivity): Builder

        fun build(): AppComponent
    }
}
