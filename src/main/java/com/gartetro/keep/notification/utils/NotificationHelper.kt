/*
 * Builds reminder text and shows notifications. getScheduleReminder reads the cached detail of the
 * current schedule and finds today's first workout along with a day-count message. The send
 * methods may download an image and decode it sampled. For trophies and workouts, the image is
 * placed in an inflated layout that is drawn to a bitmap before PushHelper gets it. Image loading
 * is asynchronous, so the notification is posted from the download callback, and without an image
 * when the download fails.
 */
package com.gartetro.keep.notification.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.util.Pair
import com.gartetro.keep.common.utils.DateUtils2
import com.gartetro.keep.common.utils.ImageCompressUtil
import com.gartetro.keep.commonui.image.exception.KeepImageException
import com.gartetro.keep.commonui.image.options.ImageOptions
import com.gartetro.keep.commonui.image.listener.SimpleImageListener
import com.gartetro.keep.commonui.image.loader.ImageLoader
import com.gartetro.keep.commonui.image.type.DataSource
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.data.model.config.AlarmEntity
import com.gartetro.keep.data.model.schedule.ScheduleDayData
import com.gartetro.keep.data.model.schedule.ScheduleDetailEntity
import com.gartetro.keep.domain.utils.cache.CacheManager
import com.gartetro.keep.domain.workout.WorkoutDifficultyUtils
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.notification.PushHelper
import com.gartetro.keep.utils.PlatformUtils
import com.gartetro.keep.workouts.helper.ScheduleSyncManager
import java.io.File
import java.util.Random

object NotificationHelper {

    /**
     * Seven reminder string ids; getRandomTrainRemind picks one of them uniformly at random.
     */
    private val trainReminds = intArrayOf(R.string.intl_train_remind_1, R.string.intl_train_remind_2, R.string.intl_train_remind_3, R.string.intl_train_remind_4, R.string.intl_train_remind_5, R.string.intl_train_remind_6, R.string.intl_train_remind_7)

    @JvmStatic
    fun getScheduleReminder(context: Context): Pair<String, ScheduleDayData.WorkoutsData?> {
        var schedulePast = ""
        var todayData: ScheduleDayData? = null
        val scheduleId = ScheduleSyncManager.getScheduleId()
        // The cache key joins the fixed prefix with the current schedule id. A schedule with no
        // cached detail gives an empty message and no workout.
        val entity = CacheManager.read<ScheduleDetailEntity.ScheduleDetailData>("schedule_detail_" + scheduleId, ScheduleDetailEntity.ScheduleDetailData::class.java)
        // When showSummary is set, no reminder is built either.
        if (entity == null || entity.showSummary) {
            return Pair(schedulePast, null)
        }
        //获取所有数据 todayData是今天的数据
        var totalDayCount = 0
        // This is the total number of days across all weeks; together with dayIndex it gives the
        // days left after today.
        entity.weekInfos.forEach { totalDayCount += it.dayInfos.size }
        var dayIndex = 0
        // The labelled run lets return@loop leave both nested loops at today's date, leaving
        // dayIndex as today's 1-based position. If today is not found, dayIndex ends equal to
        // totalDayCount and todayData stays null.
        run loop@{
            entity.weekInfos.forEach {
                it.dayInfos.forEach {
                    dayIndex++
                    if (DateUtils2.getCurrentCompactDate() == it.date) {
                        // If any workout today is completed, todayData stays null, so a day
                        // already trained gives no reminder.
                        if (it.workouts.any { it.isCompleted }) {
                            //今天完成了
                        } else {
                            todayData = it
                        }
                        return@loop
                    }
                }
            }
        }
        // This also covers a today entry with no workouts; only the first workout is used below.
        if (todayData == null || todayData!!.workouts.isEmpty()) {
            return Pair(schedulePast, null)
        }
        val leftSize = totalDayCount - dayIndex
        val workoutsData = todayData!!.workouts[0]
        // 剩余超过7天时显示已进行的天数，否则显示剩余天数
        schedulePast = if (leftSize > 7) {
            context.getString(R.string.schedule_remind_2, "" + dayIndex, workoutsData.name)
        } else {
            context.getString(R.string.schedule_remind_1, "" + (leftSize + 1), workoutsData.name)
        }
        return Pair(schedulePast, workoutsData)
    }

    @JvmStatic
    fun showAlarmNotification(context: Context, alarmEntity: AlarmEntity) {
        // Reminders are shown only when PlatformUtils.isDomestic() is false; otherwise the call
        // does nothing.
        if (!PlatformUtils.isDomestic()) {
            TrainAlarmManager.showReminder(context, alarmEntity)
        }
    }

    @JvmStatic
    fun getRandomTrainRemind(context: Context): String {
        try {
            // nextInt(size) returns 0 to 6, always a valid index. A missing string resource gives
            // an empty text.
            return context.getString(trainReminds[Random().nextInt(trainReminds.size)]) ?: ""
        } catch (e: Resources.NotFoundException) {
            return ""
        }

    }

    fun sendNotification(context: Context, id: Int, content: String?, schema: String?, title: String?, taskId: String?) {
        sendNotificationWithOptionalImage(context, null, id, content, schema, title, taskId)
    }

    fun sendNotificationWithOptionalImage(context: Context, imageUrl: String?, id: Int, content: String?, schema: String?, title: String?, taskId: String?) {
        // A null or empty url shows the notification at once without an image. Otherwise the
        // notification waits for the download, and the callback gets null on failure, so it still
        // appears without an image.
        if (TextUtils.isEmpty(imageUrl)) {
            PushHelper.showNotification(context, id, content, schema, title, null,null, null, taskId)
        } else {
            loadImage(imageUrl) { PushHelper.showNotification(context, id, content, schema, title, it, null,null, taskId) }
        }
    }

    fun sendNotificationWithImage(context: Context, imageUrl: String?, id: Int, content: String?, schema: String?, title: String?, taskId: String?) {
        loadImage(imageUrl) {
            // When the download fails, bitmap is null, so the trophy layout is skipped and the
            // notification is sent without an image.
            val bitmap = it?.let { createTrophyBitmap(context, it) }
            PushHelper.showNotification(context, id, content, schema, title, bitmap, null,null, taskId)
        }
    }


    fun sendWorkoutNotification(context: Context, workoutsData: ScheduleDayData.WorkoutsData, id: Int, content: String?) {
        // The workout's picture supplies the image. The title is the workout name, the schema is
        // null and the type is SCHEDULE_PUSH.
        loadImage(workoutsData.picture) { bitmap ->
            val title = workoutsData.name
            // If the download fails, the workout card is not rendered and the notification has no
            // image.
            val bitmap1 = bitmap?.let { createWorkoutBitmap(context, workoutsData, it) }
            PushHelper.showNotification(context, id, content, null, title, bitmap1, LocalPushType.SCHEDULE_PUSH)
        }
    }

    private fun loadImage(imageUrl: String?, imageCallback: (bitmap: Bitmap?) -> Unit) {
        val options = ImageOptions()
        val listener = CompressedImageCallback(imageCallback)
        // The callback is invoked from CompressedImageCallback once the file is downloaded, or with
        // null when the download fails.
        ImageLoader.getInstance().downloadToFile(imageUrl, options, listener)
    }

    private fun createWorkoutBitmap(context: Context, data: ScheduleDayData.WorkoutsData, bitmap: Bitmap): Bitmap {
        val layout = RelativeLayout(context)
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with attachToRoot true returns the RelativeLayout itself, so the views found
        // here live inside the layout that is measured and drawn below.
        val layoutView = layoutInflater.inflate(R.layout.notification_view_plan, layout, true)
        val textView = layoutView.findViewById<View>(R.id.textPlanName) as TextView
        textView.text = data.name
        val textViewCal = layoutView.findViewById<View>(R.id.textCaloriesValue) as TextView
        textViewCal.text = data.calorie.toString()
        val textViewTime = layoutView.findViewById<View>(R.id.textMinuteValue) as TextView
        textViewTime.text = data.duration.toString()
        val textViewLevel = layoutView.findViewById<View>(R.id.textLevelValue) as TextView
        textViewLevel.text = WorkoutDifficultyUtils.toDifficulty(data.difficulty).name
        val imageView = layoutView.findViewById<View>(R.id.imgPicture) as ImageView
        imageView.setImageBitmap(bitmap)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.layoutParams = layoutParams
        // UNSPECIFIED specs with size 0 let the layout take the natural size of its content.
        // Measure and layout must run before draw, and the bitmap is created at that measured
        // size.
        layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        val viewBmp = Bitmap.createBitmap(layout.measuredWidth, layout.measuredHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(viewBmp)
        layout.draw(c)
        return viewBmp
    }

    /**
     * Uses the same measure, layout and draw sequence as createWorkoutBitmap, with only the trophy
     * icon filled in.
     */
    private fun createTrophyBitmap(context: Context, bitmap: Bitmap): Bitmap {
        val layout = RelativeLayout(context)
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layoutView = layoutInflater.inflate(R.layout.notification_view_trophies, layout, true)
        val imageView = layoutView.findViewById<View>(R.id.imgTrophiesIcon) as KeepImageView
        imageView.setImageBitmap(bitmap)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.layoutParams = layoutParams
        layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        val viewBmp = Bitmap.createBitmap(layout.measuredWidth, layout.measuredHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(viewBmp)
        layout.draw(c)
        return viewBmp
    }

    /**
     * Adapts the file download listener to the bitmap callback: success decodes the file, and
     * failure passes null.
     */
    internal class CompressedImageCallback(private val imageCallback: (bitmap: Bitmap?) -> Unit) : SimpleImageListener<File>() {

        override fun onResourceReady(model: Any?, resource: File?, target: View?, dataSource: DataSource?) {
            // Decodes the downloaded file through ImageCompressUtil with 360 as the sampling
            // argument instead of at full size; a null file gives a null path.
            val bitmap = ImageCompressUtil.decodeSampled(resource?.absolutePath, 360)
            imageCallback(bitmap)
        }

        override fun onLoadFailed(uri: Any?, view: View?, exception: KeepImageException?) {
            imageCallback(null)
        }
    }
}
