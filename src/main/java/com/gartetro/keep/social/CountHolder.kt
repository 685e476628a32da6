package com.gartetro.keep.social

/** Posted when a fixed row of the find-friends list is tapped: 1 the Facebook row, 2 the contacts row. */
class CountHolder(val syncSource: Int)
