/*
 * Mutable holder for link parameters; every field starts as an empty string or zero.
 */
package com.gartetro.keep.domain.utils

class BranchData {
    var keepSchema: String = ""
    var userId: String = ""
    var userName: String = ""
    var avatar: String = ""
    var timestamp: Long = 0L
}
