package com.raltalor.purple.android;

import android.app.ActivityManager;

/**
 * Constructs {@link ActivityManager.TaskDescription} objects for tasks.
 */
public final class TaskDescriptions {

  /**
   * Creates a new {@link ActivityManager.TaskDescription} object.
   *
   * @param label The label of the task.
   * @param iconRes The drawable resource ID of the icon to draw on top of the task's background.
   * @param colorPrimary A color to override the theme's primary color or 0 to use the theme's color.
   *
   * @see ActivityManager.TaskDescription
   */
  public static ActivityManager.TaskDescription newTaskDescription(String label, int iconRes, int colorPrimary) {
    // colorPrimary 0 keeps the theme's primary color; any other value replaces it for this task
    // entry.
    return new ActivityManager.TaskDescription(label, iconRes, colorPrimary);
  }
}
