/*
 * Holds one vendor's consent: a vendor-level grant plus a grant flag for each purpose ID.
 */
package com.raltalor.purple.android.consent

data class ConsentInfo(
    val vendorId: String,
    val vendorGrant: Boolean,
    val purposeGrants: Map<String, Boolean>
)
