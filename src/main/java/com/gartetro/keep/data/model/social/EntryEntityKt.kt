/*
 * Content type codes that EntryData compares with contentType to spot long-form video and
 * articles.
 */
@file:JvmName("EntryEntityKt")

package com.gartetro.keep.data.model.social

const val CONTENT_TYPE_VIDEO_LONG_FORM = 8

const val CONTENT_TYPE_ARTICLE = 16
