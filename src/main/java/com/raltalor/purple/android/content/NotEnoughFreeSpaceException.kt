package com.raltalor.purple.android.content

import java.io.IOException

/**
 * Thrown when a storage has not enough free space for a content download.
 */
class NotEnoughFreeSpaceException(message: String) : IOException(message)
