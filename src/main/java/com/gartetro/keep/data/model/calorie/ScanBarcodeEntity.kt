/*
 * Response model for a barcode scan, whose data carries only a material id.
 */
package com.gartetro.keep.data.model.calorie

import com.gartetro.keep.data.model.common.CommonResponse

class ScanBarcodeEntity : CommonResponse() {

    class ScanBarcode {
        var materialId: String? = null
            private set
    }

    var data: ScanBarcode? = null
        private set
}
