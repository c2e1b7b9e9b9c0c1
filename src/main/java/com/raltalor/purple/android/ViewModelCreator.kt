/*
 * Builds the MainActivityViewModel from a SavedStateHandle supplied by the caller.
 */
package com.raltalor.purple.android

import androidx.lifecycle.SavedStateHandle

interface ViewModelCreator {
    fun create(savedStateHandle: SavedStateHandle): MainActivityViewModel
}
