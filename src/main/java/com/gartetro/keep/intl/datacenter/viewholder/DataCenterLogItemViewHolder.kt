/*
 * Binds one log entry of the data center list to either the training row or the run row inside the
 * same item view. bind picks the row from the config's type flags. Each row is shown only for
 * entries flagged as steps or stats, with training also accepting physical tests; otherwise the
 * row is hidden.
 */
package com.gartetro.keep.intl.datacenter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.data.model.person.DataCenterLogDetailEntity.RecordsEntity.LogsEntity
import com.gartetro.keep.intl.datacenter.R
import com.gartetro.keep.intl.datacenter.helper.DataCenterConfig
import com.gartetro.keep.intl.datacenter.ui.DataCenterLogRunItem
import com.gartetro.keep.intl.datacenter.ui.DataCenterLogTrainItem

class DataCenterLogItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private lateinit var trainItem: DataCenterLogTrainItem
    private lateinit var runItem: DataCenterLogRunItem

    init {
        findViews(itemView)
    }

    private fun findViews(view: View) {
        trainItem = view.findViewById(R.id.layout_data_center_log_train)
        runItem = view.findViewById(R.id.layout_data_center_log_run)
    }

    fun bind(content: LogsEntity, dataCenterConfig: DataCenterConfig) {
        when {
            // Only the chosen row is touched; the other row keeps whatever visibility the layout
            // or an earlier bind gave it.
            isTrainType(dataCenterConfig) -> bindTrain(content, dataCenterConfig)
            else -> bindRun(content)
        }
    }

    private fun bindTrain(entity: LogsEntity, config: DataCenterConfig) {
        if (!entity.isSteps && !entity.isStats && !entity.isPhysicalTest) {
            trainItem.visibility = View.GONE
        } else {
            trainItem.visibility = View.VISIBLE
            // The all-type flag is forwarded as it is; how it changes the row is decided inside
            // DataCenterLogTrainItem.
            trainItem.setData(entity, config.isDataCenterAllType)
        }
    }

    private fun bindRun(entity: LogsEntity) {
        if (entity.isSteps || entity.isStats) {
            runItem.visibility = View.VISIBLE
            runItem.setData(entity)
        } else {
            runItem.visibility = View.GONE
        }
    }

    /**
     * All, train and yoga configs use the training row, and every other type falls through to the
     * run row.
     */
    private fun isTrainType(dataCenterConfig: DataCenterConfig) =
        dataCenterConfig.isDataCenterAllType || dataCenterConfig.isDataCenterTrainType || dataCenterConfig.isDataCenterYogaType

}
