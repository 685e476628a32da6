/*
 * A class with no fields or members, so only its type carries meaning.
 */
package com.gartetro.androidtv.base.event

class RefreshHomeDataEvent
