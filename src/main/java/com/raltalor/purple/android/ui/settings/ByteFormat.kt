/*
 * Adds a Long extension that formats a byte count as text through SizeFormatter.
 */
package com.raltalor.purple.android.ui.settings

import helpers.SizeFormatter

fun Long.toFormattedBytes(): String = SizeFormatter.formatBytes(this)
