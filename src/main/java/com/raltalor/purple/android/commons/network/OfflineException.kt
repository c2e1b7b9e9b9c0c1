package com.raltalor.purple.android.commons.network

import java.io.IOException

/**
 * Thrown when a request needs the network while the device is offline.
 */
class OfflineException(message: String = "No network connection") : IOException(message)
