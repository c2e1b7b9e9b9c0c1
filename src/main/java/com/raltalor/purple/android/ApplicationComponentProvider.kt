/*
 * Lets an implementing class expose its single ApplicationComponent to code that needs it.
 */
package com.raltalor.purple.android

interface ApplicationComponentProvider {

    val applicationComponent: ApplicationComponent
}
