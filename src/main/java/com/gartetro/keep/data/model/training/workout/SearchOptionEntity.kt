/*
 * Extends CommonResponse with a data field that holds the search filters and sort orders.
 */
package com.gartetro.keep.data.model.training.workout

import com.gartetro.keep.data.model.common.CommonResponse

class SearchOptionEntity : CommonResponse(){
    var data: SearchOptions? = null
        private set
}
