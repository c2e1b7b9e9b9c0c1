/*
 * The two release modes of a build; a when over them needs no else branch.
 */
package com.raltalor.purple.android.config

/**
 * How this build is released, read from resources. TEST builds show preview (unreleased) content
 * and log more; RELEASE builds are the published app.
 */
enum class ReleaseMode {
    TEST,
    RELEASE
}
