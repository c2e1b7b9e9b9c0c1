/*
 * Sets the recent-tasks label and colour of one activity when it is created, by observing that
 * activity's lifecycle.
 */
package com.raltalor.purple.android

import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Gives the activity's entry in the recent tasks the app's name and toolbar colour.
 */
class TaskDescriptionDelegate(private val activity: ComponentActivity) : DefaultLifecycleObserver {

    init {
        // Registering in init means the constructor call alone starts observing; a new observer
        // also receives the events it missed, so onCreate still runs if the activity was already
        // created.
        activity.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        val label = activity.applicationInfo.loadLabel(activity.packageManager).toString()
        activity.setTaskDescription(
            TaskDescriptions.newTaskDescription(label, 0, ContextCompat.getColor(activity, R.color.toolbarBackground))
        )
    }
}
