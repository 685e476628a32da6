/*
 * Defines two string constants, each ending in a hyphen, exposed to Java through GeoInfoKt.
 */
@file:JvmName("GeoInfoKt")

package com.gartetro.keep.data.model.tracker

const val LOCATION_PROVIDER_MAP = "mapbox-"

const val LOCATION_MOCK = "mock-"
