/*
 * Opens a best record's schema with the container's context when tapped; a record with an empty
 * schema ignores the tap.
 */
package com.gartetro.keep.intl.datacenter.ui

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.schema.SchemaRouter2

class RecordClickListener(private val record: BestRecordAdapter.RecordItem, private val container: ViewGroup) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (!TextUtils.isEmpty(record.schema)) {
            SchemaRouter2.openSchema(container.context, record.schema)
        }
    }
}
