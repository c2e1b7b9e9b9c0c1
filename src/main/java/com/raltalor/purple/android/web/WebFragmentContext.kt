package com.raltalor.purple.android.web

import android.os.Bundle

/**
 * What a web page opened from an issue knows of that issue: the issue's [bundle] as the reader
 * hands it over.
 */
class WebFragmentContext(val bundle: Bundle)
