package com.raltalor.purple.android

import androidx.lifecycle.SavedStateHandle

/**
 * View model of the main activity, created through [ViewModelCreator] with the activity's
 * [SavedStateHandle] so that it can restore its state.
 */
class MainActivityViewModel(
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel()
