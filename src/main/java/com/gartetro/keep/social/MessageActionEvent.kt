package com.gartetro.keep.social

/** Asks the find-friends list to redraw the row at position. */
class MessageActionEvent(val position: Int)
