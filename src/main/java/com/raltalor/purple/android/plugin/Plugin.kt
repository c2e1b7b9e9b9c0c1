package com.raltalor.purple.android.plugin

/**
 * A plugin of the app: a class named in the manifest meta-data (key: the class name, value:
 * this interface's name) with a public constructor taking a [PluginContext].
 */
interface Plugin
