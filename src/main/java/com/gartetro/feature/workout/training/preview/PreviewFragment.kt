/*
 * Shows one exercise in a PreviewView inside a layout whose resource id comes from the fragment
 * arguments. The two newInstance factories fill the argument bundle that onCreate and
 * onViewCreated read. One factory carries a serialized DailyStep that is bound as soon as the view
 * exists. The other carries only an exercise id, which loadExercise fetches from the training
 * service and binds when the reply arrives. Later lifecycle callbacks scroll the preview back to
 * the top, pause the PreviewView and release it.
 */
package com.gartetro.feature.workout.training.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.gartetro.feature.workout.R
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.home.DailyExerciseData
import com.gartetro.keep.data.model.home.DailyStep
import com.gartetro.keep.data.model.home.ExerciseEntity
import com.gartetro.keep.domain.utils.GenderUtils

class PreviewFragment : Fragment() {

    /**
     * Taken from the DailyStep, or from the fetched ExerciseEntity in the library path, where it
     * stays null until the reply is handled.
     */
    private var exercise: DailyExerciseData? = null
    private var isMale: Boolean = false
    private var firstPage: Boolean = false
    /**
     * Null whenever the fragment has no view, for example before onCreateView.
     */
    val scrollView: View?
        get() = view?.findViewById<ScrollView>(R.id.scroll_view_preview)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            isMale = getBoolean("isMale")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Needs the "layoutResId" argument, which both factories set. The layout must hold
        // scroll_view_preview, because onResume dereferences it with !!.
        return inflater.inflate(arguments!!.getInt("layoutResId"), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            // In the library path binding is deferred to the network callback, and firstPage is
            // always true.
            if (getBoolean("isFromExerciseLibrary")) {
                loadExercise(getString("exercise_id"))
                firstPage = true
            } else {
                // Non-library arguments must contain a DailyStep and a workout id, since both are
                // cast or dereferenced without null checks.
                val dailyStep: DailyStep = getSerializable("dailyStep") as DailyStep
                firstPage = getBoolean("firstPage")
                exercise = dailyStep.exercise

                val workoutId = getString("workout_id")
                val packetVersion = getInt("packet_version")

                view.findViewById<PreviewView>(R.id.layout_wrapper_preview)!!
                        .bind(exercise!!, isMale, firstPage, workoutId!!, packetVersion)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Returns the preview to its top on every resume.
        view?.findViewById<ScrollView>(R.id.scroll_view_preview)!!.smoothScrollTo(0, 0)
    }

    override fun onPause() {
        view?.findViewById<PreviewView>(R.id.layout_wrapper_preview)?.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The safe call skips binding or release when the layout has no PreviewView.
        view?.findViewById<PreviewView>(R.id.layout_wrapper_preview)?.release()
    }

    private fun loadExercise(exerciseId: String?) {
        ApiClient.ApiProvider.getTrainingService().getExercise(exerciseId, GenderUtils.getGenderCode().toLowerCase())
                .enqueue(object : KeepCallback<ExerciseEntity>() {
                    override fun onSuccess(exerciseEntity: ExerciseEntity?) {
                        exercise = exerciseEntity!!.data
                        // The reply can arrive after the view is gone, so the lookup is checked
                        // before binding. Library previews bind with an empty workout id and
                        // packet version 0.
                        if (view?.findViewById<PreviewView>(R.id.layout_wrapper_preview) != null) {
                            view?.findViewById<PreviewView>(R.id.layout_wrapper_preview)!!
                                    .bind(exercise!!, isMale, firstPage, "", 0)
                        }
                    }
                })
    }

    companion object {

        fun newInstance(layoutId: Int,
                        dailyStep: DailyStep,
                        isMale: Boolean,
                        firstPage: Boolean,
                        inTraining: Boolean,
                        workoutId: String,
                        packetVersion: Int): PreviewFragment {
            val previewFragment = PreviewFragment()
            val bundle = Bundle()
            bundle.putInt("layoutResId", layoutId)
            bundle.putSerializable("dailyStep", dailyStep)
            bundle.putBoolean("isMale", isMale)
            bundle.putBoolean("firstPage", firstPage)
            bundle.putBoolean("isFromExerciseLibrary", false)
            bundle.putBoolean("inTraining", inTraining)
            bundle.putString("workout_id", workoutId)
            bundle.putInt("packet_version", packetVersion)
            previewFragment.arguments = bundle
            return previewFragment
        }

        /**
         * No DailyStep or firstPage is stored, so onViewCreated takes the fetch path.
         */
        fun newInstance(layoutId: Int, isMale: Boolean, exerciseId: String): PreviewFragment {
            val previewFragment = PreviewFragment()
            val bundle = Bundle()
            bundle.putInt("layoutResId", layoutId)
            bundle.putBoolean("isMale", isMale)
            bundle.putBoolean("isFromExerciseLibrary", true)
            bundle.putString("exercise_id", exerciseId)
            previewFragment.arguments = bundle
            return previewFragment
        }
    }
}
