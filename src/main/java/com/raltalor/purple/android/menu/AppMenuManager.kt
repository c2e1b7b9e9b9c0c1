package com.raltalor.purple.android.menu

/**
 * Serves the app menu (built by PurpleAppMenuManager from the app resources). Its members come
 * with the classes that read the menu (the app menu fragment); the menu rows only hold on to it.
 */
interface AppMenuManager
