/*
 * Extras key shared by CommunityDetailActivity's launcher and its fragment builder.
 */
package com.gartetro.social.community.detail

internal const val BUNDLE_KEY_ENTRY_ID = "community.detail.entryId"
