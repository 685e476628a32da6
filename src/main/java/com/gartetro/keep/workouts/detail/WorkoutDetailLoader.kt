/*
 * Loads one workout's detail into a LiveData that lifecycle owners observe, and picks a path on
 * reset(). In the non-yoga variant the cached copy is shown first. A missing cache leads to a full
 * fetch, while a present one is followed by a HEAD request whose Last-Modified header decides
 * whether to refetch. In the yoga variant the session endpoint is tried first, and its own cache
 * is read only on an error code. Every path passes data through checkAndPublishFinished before
 * storeDetail.
 */
package com.gartetro.keep.workouts.detail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.training.WorkoutDetailEntity
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.GenderUtils
import com.gartetro.keep.domain.utils.cache.CacheManager
import com.gartetro.keep.holder.ObservableData
import com.gartetro.keep.headers.PreferenceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WorkoutDetailLoader(val workoutId: String) : ObservableData<WorkoutDetailEntity> {


    private val liveData: MutableLiveData<WorkoutDetailEntity> = MutableLiveData()
    /**
     * Gender is read once at construction, so every request from this instance sends the same
     * gender code even if the preference changes later.
     */
    private val isMale = GenderUtils.isMale(PreferenceHub.instance)

    private fun storeDetail(data: WorkoutDetailEntity) {
        liveData.value = data
    }

    /**
     * Nothing loads until this is called, and each call restarts the chosen path from the
     * beginning.
     */
    override fun reset() {
        if (AppVariant.isYogaApp) {
            fetchSessionDetail()
        } else {
            loadCachedDetail()
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<WorkoutDetailEntity>) {
        liveData.observe(owner, observer)
    }

    private fun loadCachedDetail() {
        CacheManager.readAsync("workout_$workoutId"
                , WorkoutDetailEntity::class.java, object : CacheManager.Callback<WorkoutDetailEntity> {
            override fun onSuccess(data: WorkoutDetailEntity?) {
                // A wrapper without inner data counts as a cache miss and falls through to the
                // network fetch.
                if (data == null || data.data == null) {
                    fetchDetail()
                    return
                }
                if (checkAndPublishFinished(data)) {
                    return
                }

                storeDetail(data)
                // Runs only after the cached data has been published, so observers see the cached
                // detail before the modification check completes.
                checkRemoteModified()
            }

            override fun onFailure() {
                fetchDetail()
            }
        })
    }

    private fun checkRemoteModified() {
        ApiClient.ApiProvider.getShortTimeoutService().headWorkoutDetail(workoutId
                , GenderUtils.toGenderCode(isMale)).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (!response.isSuccessful()) {
                    return
                }

                // Refetches only when saveIfChanged returns true for this workout's Last-Modified
                // value; an unsuccessful HEAD response leaves the cached copy as the final value.
                if (PreferenceHelper.saveIfChanged(response.headers().get("Last-Modified"), workoutId)) {
                    fetchDetail()
                }

            }

            override fun onFailure(call: Call<Void>, t: Throwable) {}
        })
    }

    private fun fetchDetail() {

        ApiClient.ApiProvider.getTrainingService().getWorkoutDetail(workoutId
                , GenderUtils.toGenderCode(isMale)).enqueue(object : KeepCallback<WorkoutDetailEntity>() {
            override fun onSuccess(data: WorkoutDetailEntity?) {
                if (data == null || data.data == null) {
                    return
                }

                // The response is written under the same key loadCachedDetail reads, before the
                // state check, so data with state value 5 is cached too.
                CacheManager.write(JsonUtils.toJson(data), "workout_" + workoutId)
                if (checkAndPublishFinished(data)) {
                    return
                }

                storeDetail(data)
            }

            override fun onErrorCode(errorCode: Int) {
                // On an error code nothing is published; "failed" is recorded for this workout id
                // in the offline plan store instead.
                PreferenceHub.instance
                        .trainOfflineProvider
                        .planLastStore.put(workoutId, "failed")
            }


        })
    }

    /**
     * Publishes the data and returns true when its inner stateValue equals 5, so callers skip
     * their remaining steps; for example, cached data with stateValue 5 never reaches
     * checkRemoteModified. Null data or any other value returns false without publishing, and the
     * !! cannot throw because the check is true only for non-null data.
     */
    private fun checkAndPublishFinished(data: WorkoutDetailEntity?): Boolean {
        val isYogaSessionFinished = data?.data?.stateValue == 5
        if (isYogaSessionFinished) {
            storeDetail(data!!)
        }
        return isYogaSessionFinished
    }

    private fun fetchSessionDetail() {
        val genderCode = GenderUtils.toGenderCode(isMale)
        ApiClient.ApiProvider.getYogaService().getSessionDetail(workoutId, genderCode).enqueue(object : KeepCallback<WorkoutDetailEntity>() {

            override fun onErrorCode(errorCode: Int) {
                // Only an error code falls back to the cached session; a success with empty data
                // leaves the LiveData untouched.
                loadCachedSession()
            }

            override fun onSuccess(data: WorkoutDetailEntity?) {

                if (data == null || data.data == null) {
                    return
                }
                CacheManager.write(JsonUtils.toJson(data), "session_detail_$workoutId")

                if (checkAndPublishFinished(data)) {
                    return
                }
                storeDetail(data)
            }
        })
    }

    private fun loadCachedSession() {
        CacheManager.readAsync("session_detail_$workoutId"
                , WorkoutDetailEntity::class.java, object : CacheManager.Callback<WorkoutDetailEntity> {

            override fun onFailure() {

            }

            override fun onSuccess(data: WorkoutDetailEntity?) {
                if (data == null || data.data == null) {
                    return
                }

                if (checkAndPublishFinished(data)) {
                    return
                }

                storeDetail(data)
            }
        })
    }

    companion object

}
