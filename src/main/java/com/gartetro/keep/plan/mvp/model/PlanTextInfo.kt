/*
 * Mutable pair of name and content text, both starting empty.
 */
package com.gartetro.keep.plan.mvp.model

class PlanTextInfo {

    var name = ""
    var content = ""

}
