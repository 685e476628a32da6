package com.gartetro.keep.data.model.social

/**
 * Marker annotation for Int values holding a user relation code.
 */
annotation class UserRelation
