/*
 * Search request fields; only keyword and scrollId can be read from outside, and scrollId is the
 * only field that can be reassigned after construction.
 */
package com.gartetro.keep.data.model.training.workout

class SearchParam(
        val keyword: String?,
        private val order: String?,
        private val sort: String?,
        private val goals: List<String>?,
        private val difficulties: List<String>?,
        private val equipments: List<String>?,
        var scrollId: String?,
        private val limit: Int,
        private val gender: String?)
