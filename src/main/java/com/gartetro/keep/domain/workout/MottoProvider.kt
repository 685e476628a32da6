/*
 * Provides a motto for a workout from a single enum instance. An override set in memory through
 * `updateMotto` is used when present. Otherwise a random entry comes from the bundled motto asset,
 * which is parsed on first use and then kept. Neither map nor cache is synchronized.
 */
package com.gartetro.keep.domain.workout

import android.content.Context
import com.google.gson.Gson
import com.gartetro.keep.data.model.training.MottoEntity
import com.gartetro.keep.data.model.training.MottoEntity.MottoData
import com.gartetro.keep.domain.utils.file.ZipUtils
import java.util.Random

enum class MottoProvider {
    INSTANCE;

    private var mottoDataMap: MutableMap<String, MottoData>? = null
    private var localMottoEntity: MottoEntity? = null

    fun updateMotto(workoutId: String, mottoData: MottoData) {
        if (mottoDataMap == null) {
            mottoDataMap = HashMap()
        }
        // A later update for the same workout replaces the earlier one.
        mottoDataMap!![workoutId] = mottoData
    }

    fun getMotto(context: Context, workoutId: String): MottoData? {
        return if (mottoDataMap != null && mottoDataMap!!.containsKey(workoutId)) {
            mottoDataMap!![workoutId]
        } else getLocalMotto(context)
    }

    /**
     * The asset is read again only while `localMottoEntity` is still null.
     */
    private fun getLocalMotto(context: Context): MottoData {
        if (localMottoEntity == null) {
            val fileString = ZipUtils.readAsset(context, "motto.json")
            localMottoEntity = Gson().fromJson(fileString, MottoEntity::class.java)
        }
        return if (localMottoEntity != null) {
            val random = Random()
            val mottoArray = localMottoEntity!!.dataList
            // The index is drawn from 0 until the size of `dataList`, so each entry is equally
            // likely.
            mottoArray[random.nextInt(localMottoEntity!!.dataList.size)]
        } else Gson().fromJson("{  \"id\": \"93\",  \"content\": \"Time For Change\u3002\",  \"author\": \"Acme\"}",
                MottoData::class.java)
    }
}
