/*
 * Builds its views, asks the account service for the training level data, and on success fills
 * both the header and the list from that one response. The header gets the current and next level
 * with the progress rate. The list gets one row per level, and only the level being worked towards
 * carries that rate. Until the response arrives, or when it has no data, the list stays empty.
 */
package com.gartetro.keep.setting.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.person.TrainingLevelEntity
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.setting.adapter.TrainingLevelAdapter
import com.gartetro.keep.setting.mvp.model.TrainingLevelModel
import com.gartetro.keep.setting.mvp.model.UserSettingModel
import com.gartetro.keep.setting.mvp.presenter.TrainingLevelHeaderPresenter
import com.gartetro.keep.setting.mvp.view.TrainingLevelHeaderView

/**
 * The training level: the current level with the minutes to the next one, then every level.
 */
class TrainingLevelActivity : AppCompatActivity() {

    private val adapter = TrainingLevelAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training_level)
        val titleBar = findViewById<CustomTitleBarItem>(R.id.titleBarTrainingLevel)
        titleBar.setTitle(getString(R.string.training_level_title))
        titleBar.leftIcon.setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.recyclerViewTrainingLevel)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        ApiClient.ApiProvider.getAccountService().trainingLevelData.enqueue(object : KeepCallback<TrainingLevelEntity>() {
            override fun onSuccess(response: TrainingLevelEntity?) {
                // A null response or null data does nothing, and no error is shown here.
                response?.data?.let { show(it) }
            }
        })
    }

    private fun show(data: TrainingLevelEntity.TrainingLevelData) {
        // Null names and a null picture become empty strings, so the header never gets null text.
        TrainingLevelHeaderPresenter(findViewById<TrainingLevelHeaderView>(R.id.headerTrainingLevel)).bind(UserSettingModel().apply {
            levelPictureUrl = data.curLevelPicture ?: ""
            levelName = data.curLevelName ?: ""
            nextLevelName = data.nextLevelName ?: ""
            timeToNextLevel = data.timeToNextLevel
            progress = data.levelProgressRate
        })
        // A reached level is complete; the one being worked towards shows the progress to it.
        adapter.data = data.levels.orEmpty().map { level ->
            TrainingLevelModel().apply {
                levelData = level
                completed = level.isAchieved
                // Example: levels A (achieved), B (not achieved, named as the next level) and C. A
                // is completed with ratio 0, B gets levelProgressRate and C gets 0.
                ratio = if (!level.isAchieved && level.name == data.nextLevelName) data.levelProgressRate else 0f
            }
        }
    }
}
