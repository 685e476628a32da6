/*
 * Searches workouts by keyword and lists their names. Each search sends a SearchParam with the
 * keyword, LIMIT and the user's gender; a sequence number lets only the latest request's reply
 * replace results and the adapter, which are filled in the same order so a tapped position maps to
 * its workout. The list is first filled with an empty keyword on create.
 */
package com.gartetro.keep.workouts.search

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.training.workout.SearchParam
import com.gartetro.keep.data.model.training.workout.WorkoutInfo
import com.gartetro.keep.data.model.training.workout.WorkoutSearchEntity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.utils.ActivityLauncher

/**
 * Workout search: a keyword box and the workouts the search service finds for it (all of them for
 * an empty keyword); a result opens its workout.
 */
class SearchActivity : BaseActivity() {

    private val results = ArrayList<WorkoutInfo>()
    /**
     * Incremented per search; a reply whose number no longer matches belongs to an older search
     * and is dropped, e.g. with searches 1 and 2 in flight and 1 answering last, 2's results stay.
     */
    private var searchSeq = 0
    private lateinit var adapter: ArrayAdapter<String>

    override fun getLayoutId(): Int = R.layout.activity_workout_search

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList<String>())
        val list = findViewById<ListView>(R.id.listWorkoutSearch)
        list.adapter = adapter
        // The position indexes results, which holds the workouts in the same order as the
        // adapter's names.
        list.setOnItemClickListener { _, _, position, _ ->
            SchemaRouter2.openSchema(this, "keepintl://workouts/" + results[position].id)
        }
        val input = findViewById<EditText>(R.id.editWorkoutSearch)
        // Only the search action runs a search; returning false lets the default editor action
        // handling run as well.
        input.setOnEditorActionListener { view, actionId, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(view.text.toString().trim())
            }
            false
        }
        search("")
    }

    private fun search(keyword: String) {
        // Only the keyword, LIMIT and gender are set; the other filters are null.
        val param = SearchParam(keyword, null, null, null, null, null, null, LIMIT, PreferenceHub.userInfoDataProvider.gender)
        val seq = ++searchSeq
        ApiClient.ApiProvider.getTrainingService().searchWorkouts(param).enqueue(object : KeepCallback<WorkoutSearchEntity>() {
            override fun onSuccess(result: WorkoutSearchEntity?) {
                if (seq != searchSeq) return
                results.clear()
                // A reply with no data empties the list; a workout without a name shows as an
                // empty row.
                results.addAll(result?.data?.data ?: emptyList())
                adapter.clear()
                adapter.addAll(results.map { it.name ?: "" })
            }
        })
    }

    companion object {
        /**
         * At most this many workouts are asked for per search.
         */
        private const val LIMIT = 20

        fun start(context: Context) {
            ActivityLauncher.startActivity(context, SearchActivity::class.java)
        }
    }
}
