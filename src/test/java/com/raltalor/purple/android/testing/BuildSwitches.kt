/*
 * A Robolectric shadow of Resources that makes getBoolean return true for every id in [on] and
 * defers all other ids to the real Resources.
 */
package com.raltalor.purple.android.testing

import android.content.res.Resources
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowResources
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Runs a whole-app test as a build with the build switches (bool resources) [on] switched on:
 * `@Config(shadows = [BuildSwitches::class])`.
 */
@Implements(Resources::class)
class BuildSwitches : ShadowResources() {

    @RealObject
    private lateinit var resources: Resources

    @Implementation
    protected fun getBoolean(id: Int): Boolean = id in on || reflector(Real::class.java, resources).getBoolean(id)

    @ForType(Resources::class)
    private interface Real {
        @Direct
        fun getBoolean(id: Int): Boolean
    }

    companion object {
        /**
         * Static and never reset here, so a value that one test sets still applies to later tests
         * in the same process until a test changes it.
         */
        var on = emptySet<Int>()
    }
}
