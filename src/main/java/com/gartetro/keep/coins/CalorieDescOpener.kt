/*
 * Opens the fullscreen coin description page by routing the API base URL plus a fixed path.
 */
package com.gartetro.keep.coins

import android.content.Context
import com.gartetro.keep.data.http.ApiConfig
import com.gartetro.keep.schema.SchemaRouter2

/**
 * @Description 卡币说明
 */
fun openCalorieDesc(context: Context) {
    SchemaRouter2.openSchema(context, ApiConfig.getBaseUrl() + "calodesc?fullscreen=true")
}
