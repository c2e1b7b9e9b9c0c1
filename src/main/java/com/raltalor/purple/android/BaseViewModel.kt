/*
 * Common abstract base for the app's AndroidX ViewModel classes, adding no members.
 */
package com.raltalor.purple.android

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {

}
