/*
 * Lists the training logs held in the local SQL data source, ordered by server end time, and
 * reacts to EventBus events that open, remove or reload them. onCreate registers with the default
 * bus, binds the views and fills logList through refreshList, and onDestroy unregisters.
 * LocalLogAdapter reads logList directly, so each change to logList must be matched by an adapter
 * notification or a new adapter. Deletions go through deleteLog, which removes a row from the data
 * source by its server end time.
 */
package com.gartetro.keep.intl.datacenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.gartetro.keep.common.utils.DateUtils2
import com.gartetro.keep.commonui.base.BaseCompatActivity
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.data.db.TrainLogHolder
import com.gartetro.keep.data.db.log.TrainLogEntry
import com.gartetro.keep.intl.datacenter.event.LocalLogDataEvent
import com.gartetro.keep.intl.datacenter.event.TypedLocalData
import com.gartetro.keep.intl.datacenter.ui.UnsendTrainViewHolder
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.traininglog.TrainingLogDeleteEvent
import com.gartetro.keep.traininglog.TrainingLogRefreshEvent

import de.greenrobot.event.EventBus

import java.util.TreeMap

class LocalLogSendActivity : BaseCompatActivity() {

    private var recyclerView: RecyclerView? = null
    private var emptyView: RelativeLayout? = null
    private var adapter: LocalLogAdapter? = null

    /**
     * Holds the entries of the map built by loadLogs in ascending end-time order, and row i shows
     * logList[i].value.
     */
    private val logList = ArrayList<MutableMap.MutableEntry<Long, Any>>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The onEventMainThread handlers below are called by this bus on the main thread until
        // onDestroy unregisters.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_local_data_send)

        recyclerView = findViewById(R.id.recycler_view_no_send_data)
        emptyView = findViewById(R.id.include_item_no_send_data)
        val titleBarItem = findViewById<CustomTitleBarItem>(R.id.title_bar_in_local_data_send)
        titleBarItem.leftIcon.setOnClickListener { finish() }
        recyclerView!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        refreshList()
    }

    /**
     * Keys each log by its parsed server end time in milliseconds, so iteration runs oldest first.
     * Logs whose end time does not parse are left out, and of two logs with the same millisecond
     * only the one read last is kept.
     */
    private fun loadLogs(): TreeMap<Long, Any> {
        val logs = TrainLogHolder.trainLogSqlDataSource.queryAll().iterator()

        val treeMap = TreeMap<Long, Any>()
        while (logs.hasNext()) {
            val log = logs.next()
            val endDate = DateUtils2.parseIsoDateTime(log.serverEndTime)
            if (endDate != null) {
                treeMap.put(endDate.getTime(), log)
            }
        }
        return treeMap
    }

    /**
     * Reloads from the database on every call. With no logs it shows the empty view and notifies
     * any existing adapter of the cleared list. Otherwise it hides the empty view and installs a
     * new adapter over the new entries.
     */
    private fun refreshList() {
        logList.clear()
        val treeMap = loadLogs()
        when {
            treeMap.isEmpty() -> {
                emptyView!!.visibility = View.VISIBLE
                adapter?.notifyDataSetChanged()
            }
            else -> {
                emptyView!!.visibility = View.GONE
                logList.addAll(treeMap.entries)
                adapter = LocalLogAdapter()
                recyclerView!!.adapter = adapter
            }
        }
    }

    /**
     * 打开日志发送页面
     */
    fun onEventMainThread(event: LocalLogDataEvent) {
        // Handles only TrainLogEntry data, which is serialized to JSON with Gson and passed in the
        // bundle to the route opened by SchemaRouter2.
        if (event.localLogData is TrainLogEntry) {
            val bundle = Bundle()
            bundle.putString("intent_key_log_data", Gson().toJson(event.localLogData))
            SchemaRouter2.openSchemaWithBundle(this, "keepintl://send/training/log", bundle)
        }
    }

    /**
     * 实体数据删除
     */
    fun onEventMainThread(event: TypedLocalData) {
        // Removes one row without reloading, so event.position must still be the index of that log
        // in logList. The same data is then deleted from the database.
        adapter!!.notifyItemRemoved(event.position)
        logList.removeAt(event.position)
        deleteLog(event.localData)
    }

    fun onEventMainThread(event: TrainingLogDeleteEvent) {
        // Deletes from the database first, so the reload in refreshList no longer sees this log.
        deleteLog(event.logData)
        refreshList()
    }

    fun onEventMainThread(event: TrainingLogRefreshEvent) {
        refreshList()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * viewType is ignored and every row is an UnsendTrainViewHolder, which keeps the cast in
     * onBindViewHolder valid.
     */
    private inner class LocalLogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                createItemHolder(parent, viewType)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindItem(holder as UnsendTrainViewHolder, position)

        fun createItemHolder(parent: ViewGroup, viewType: Int): UnsendTrainViewHolder {
            return UnsendTrainViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_data_center_wait_send, parent, false))
        }

        fun bindItem(holder: UnsendTrainViewHolder, position: Int) {
            holder.bindData(logList[position].value)
        }

        override fun getItemCount(): Int = logList.size
    }

    /**
     * Deletes only TrainLogEntry values, keyed by serverEndTime, the same field loadLogs sorts by,
     * and ignores other types.
     */
    private fun deleteLog(data: Any?) {
        if (data is TrainLogEntry) {
            TrainLogHolder.trainLogSqlDataSource.deleteByKey(data.serverEndTime)
        }
    }
}
