package com.raltalor.purple.android.presenter

/**
 * The reader of one content, as the app's presenters know it: the content's [title].
 */
class ContentPresenter(val title: String)
