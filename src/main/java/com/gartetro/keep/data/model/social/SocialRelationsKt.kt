/*
 * Top-level follow-relation codes, with the same values as SocialRelation's constants.
 */
@file:JvmName("SocialRelationsKt")

package com.gartetro.keep.data.model.social

const val USER_RELATION_NONE = 0

const val USER_RELATION_FOLLOWING = 1

const val USER_RELATION_FOLLOWED_BY = 2

const val USER_RELATION_MUTUAL_FOLLOWED = 3
