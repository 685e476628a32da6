/*
 * Drives the training page's bottom button and the title bar's download icon for one daily
 * workout. Callers bind the workout, fragment manager, source and dynamic data, and
 * bindDynamicData makes the button read as unlock or start depending on coins payment status. A
 * click may first need a login, then a coins payment dialog, and finally reaches
 * dispatchTrainAction. That step pauses or runs the download, or checks the files and hands the
 * workout to trainingCallback. Download progress arrives through downloadListener and is drawn
 * into the progress wheel and text.
 */
package com.gartetro.keep.home.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.gartetro.download.DownloadInfo
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountListener
import com.gartetro.framework.services.AccountService
import com.gartetro.framework.services.Meta
import com.gartetro.keep.login2.LoginStateChecker
import com.gartetro.keep.coins.CoinsPayManager
import com.gartetro.keep.coins.CoinsPayParams
import com.gartetro.keep.coins.CoinsPrefsCommitter
import com.gartetro.keep.coins.ProductEventType
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.FormatUtils
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.commonui.uilib.ProgressWheel
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.training.WorkoutDynamicData
import com.gartetro.keep.data.model.training.workout.WorkoutCountData
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.download.DownloadCallback
import com.gartetro.keep.domain.download.DownloadHelper
import com.gartetro.keep.domain.download.WorkoutDownloader
import com.gartetro.keep.domain.utils.CoinsPayStatus
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.workouts.feedbackcallbacks.WorkoutLoadCallback
import com.gartetro.keep.workouts.helper.WorkoutAnalytics

class TrainBottomController(
	trainPageBottom: View,
	titleBar: CustomTitleBarItem,
	private val coinsTipsViewStub: ViewStub,
	internal val coinsPayCallback: CoinsPrefsCommitter
) {
	
	private val context: Context = trainPageBottom.context
	private val txtProgress: TextView = trainPageBottom.findViewById(R.id.text_progress)
	private val txtDailyTrainBottom: TextView = trainPageBottom.findViewById(R.id.txt_daily_train_bottom)
	private val progressDownload: ProgressWheel = trainPageBottom.findViewById(R.id.progress_download)
	private val downloadActionItem: ImageView = titleBar.getRightSecondIcon()
	/**
	 * When true, needsCoinsPayment always reports false, so clicks go straight to the train
	 * action.
	 */
	var skipCoinsCheck: Boolean = false
	private var workout: DailyWorkout? = null
	private val accountService = KRouter.instance.createService(AccountService::class.java)
	private var dynamicData: WorkoutDynamicData.DynamicData? = null
	private var downloadTask: WorkoutDownloader? = null
	private var fragmentManager: FragmentManager? = null
	private var trainingSource: String? = null
	var trainingCallback: WorkoutLoadCallback? = null
	private var startImmediately: Boolean = false
	private var coinsTipsView: FrameLayout? = null
	/**
	 * Holds one more than the user's completed count; startTraining subtracts the one again when
	 * tracking.
	 */
	private var completedCount: Int = 0
	/**
	 * Resumes a click after login with startImmediately true, then unregisters itself so it runs
	 * once per login request.
	 */
	private val trainLoginListener = object : AccountListener {
		override fun onLogin(meta: Meta) {
			handleTrainClick(true)
			accountService?.removeListener(this)
		}

		override fun onLogout(meta: Meta) {
			// Only a logout whose type is -1 drops the listener; other logouts leave it waiting
			// for the next login.
			if (-1 == meta.type) {
				accountService?.removeListener(this)
			}
		}
	}
	/**
	 * Same as trainLoginListener but retries with startImmediately false.
	 */
	private val downloadLoginListener = object : AccountListener {
		override fun onLogin(meta: Meta) {
			handleTrainClick(false)
			accountService?.removeListener(this)
		}

		override fun onLogout(meta: Meta) {
			if (-1 == meta.type) {
				accountService?.removeListener(this)
			}
		}
	}
	private val downloadListener = object : DownloadCallback {
		override fun onDownloadProgress(downloadInfo: DownloadInfo, downloadedBytes: Long, totalBytes: Long) {
			updateProgressView(true, R.string.intl_downloading_progress_desc, downloadedBytes, totalBytes)
		}

		override fun onDownloadComplete(downloadInfo: DownloadInfo) {
			onDownloadSuccess()
		}

		override fun onDownloadFailed(downloadInfo: DownloadInfo) {
			// A canceled download neither resets the progress views nor shows the failure toast.
			if (!downloadInfo.isCanceled()) {
				resetProgressView()
				ToastUtils.show(R.string.download_failure)
			}
		}
	}

	init {
		// Both clicks pass through tryAccountAction and run handleTrainClick at once only when no
		// login was started: the bottom button with startImmediately true, the download icon with
		// false.
		trainPageBottom.setOnClickListener { if (!tryAccountAction(trainLoginListener)) handleTrainClick(true) }
		downloadActionItem.setOnClickListener { if (!tryAccountAction(downloadLoginListener)) handleTrainClick(false) }
	}

	/**
	 * Returns true only when payment is needed and a guest (not logged in) session was cleared; the listener
	 * then resumes handleTrainClick after the next login. Otherwise the caller proceeds directly.
	 */
	private fun tryAccountAction(listener: AccountListener): Boolean {
		if (!needsCoinsPayment()) {
			return false
		}
		val service = accountService
		// With no AccountService or an already logged-in user this returns false, so the caller
		// goes on directly.
		if (service != null && !LoginStateChecker.isLoggedIn()) {
			service.requestLogin(context)
			service.addListener(listener)
			return true
		}
		return false
	}

	private fun setDownloadEnabled(enabled: Boolean) {
		downloadActionItem.alpha = if (enabled) 1.0f else 0.5f
		downloadActionItem.isClickable = enabled
		downloadActionItem.isEnabled = enabled
	}

	fun bindWorkout(workout: DailyWorkout?) {
		this.workout = workout
		// The download helper is initialized only outside the Yoga variant, but the download task
		// is built in either case.
		if (!AppVariant.isYogaApp) {
			DownloadHelper.init(context)
		}
		setupDownloadTask()
	}

	fun bindTrainingSource(trainingSource: String) {
		this.trainingSource = trainingSource
	}

	fun bindDynamicData(countData: WorkoutCountData?, dynamicData: WorkoutDynamicData.DynamicData) {
		// Example: a count of 3 gives 4, and a null countData gives 1.
		completedCount = 1 + (countData?.getCurrUserCompleted() ?: 0)
		this.dynamicData = dynamicData
		updateTrainButton(true)
	}

	private fun updateTrainButton(showTips: Boolean) {
		if (!needsCoinsPayment()) {
			txtDailyTrainBottom.setText(R.string.intl_start_training_number)
		} else {
			txtDailyTrainBottom.setText(R.string.unlock)
			if (showTips) {
				showCoinsTips()
			}
		}
	}

	private fun showCoinsTips() {
		// Shows the tips at most once across sessions and only in the training variant; the flag
		// is saved right after showing.
		if (!AppVariant.isTrainingApp || PreferenceHub.notDeleteWhenLogoutDataProvider.isCoinsTipsShowed) {
			return
		}
		// A ViewStub can be inflated only once, so the inflated view is cached and reused on later
		// calls.
		val tipsView = coinsTipsView ?: coinsTipsViewStub.inflate().also {
			coinsTipsView = it as FrameLayout
		}
		tipsView?.visibility = View.VISIBLE
		PreferenceHub.notDeleteWhenLogoutDataProvider.let {
			it.isCoinsTipsShowed = true
			it.save()
		}
	}

	private fun needsCoinsPayment(): Boolean {
		// Payment is needed unless the check is skipped or CoinsPayStatus accepts the pay info.
		// Before dynamic data is bound, null is what gets checked.
		return !skipCoinsCheck && !CoinsPayStatus.checkPayInfo(dynamicData?.coinsPayInfo)
	}

	private fun buildCoinsParams(): CoinsPayParams? {
		// Without a bound workout no params are built, so handleTrainClick shows no payment
		// dialog.
		val currentWorkout = workout ?: return null
		return CoinsPayParams().apply {
			title = currentWorkout.name
			footer = currentWorkout.workoutId
			subtitle = ProductEventType.WORKOUT.entityType
		}
	}

	fun bindFragmentManager(manager: FragmentManager) {
		fragmentManager = manager
	}

	private fun handleTrainClick(startImmediately: Boolean) {
		// Stored so the value reaches trainingCallback later, after a payment dialog or a download
		// completes.
		this.startImmediately = startImmediately
		if (needsCoinsPayment()) {
			val fragmentManager = this.fragmentManager
			if (fragmentManager != null) {
				// The dialog appears only if a fragment manager and a workout are bound. Its
				// commit returns through TrainBottomCoinsCallback, which calls
				// dispatchTrainAction.
				buildCoinsParams()?.let {
					CoinsPayManager.create(it).show(fragmentManager, TrainBottomCoinsCallback(fragmentManager, this))
				}
			}
			// The coins tips are hidden whether or not a dialog was shown.
			coinsTipsView?.visibility = View.GONE
		} else {
			dispatchTrainAction()
		}
	}

	internal fun dispatchTrainAction() {
		downloadTask?.let {
			// The task's status picks the step: 1 shows the paused text and cancels, 2 checks
			// files and starts training with a download restart on failure, and any other value
			// starts the download if needed. Nothing happens until bindWorkout has created the
			// task.
			if (it.status == 1) showPaused() else if (it.status == 2) startTraining(true) else showDownloading()
		}
	}

	fun isTipsVisible(): Boolean {
		return coinsTipsView != null && coinsTipsView?.visibility == View.VISIBLE
	}

	fun hideTips() {
		coinsTipsView?.visibility = View.GONE
	}

	private fun updateProgressView(
		isVisible: Boolean,
		messageRes: Int? = null,
		progressBytes: Long? = null,
		totalBytes: Long? = null
	) {
		// Requires the view's context to be an Activity; nothing is drawn once it is finishing.
		if (isActivityFinishing) {
			return
		}
		if (isVisible) {
			// Byte counts not passed in fall back to the task's download info, then to 0.
			var actualProgress = progressBytes ?: downloadTask?.downloadInfo?.getDownloadedBytes() ?: 0L
			var actualTotal = totalBytes ?: downloadTask?.downloadInfo?.getTotalBytes() ?: 0L
			messageRes?.let {
				txtProgress.text = context.getString(it, FormatUtils.formatFileSize(actualProgress), FormatUtils.formatFileSize(actualTotal))
			}
			// A zero total leaves the wheel untouched and avoids dividing by zero. Otherwise 5 MB
			// of 20 MB sets it to 0.25.
			if (actualTotal > 0) {
				progressDownload.setInstantProgress(actualProgress.toFloat() / actualTotal)
			}
			progressDownload.visibility = View.VISIBLE
			txtProgress.visibility = View.VISIBLE
			txtDailyTrainBottom.visibility = View.INVISIBLE
		} else {
			txtProgress.clearAnimation()
			txtProgress.visibility = View.INVISIBLE
			progressDownload.visibility = View.INVISIBLE
			txtDailyTrainBottom.visibility = View.VISIBLE
		}
	}

	private fun setupDownloadTask() {
		// bindWorkout must have passed a non-null workout, since it is dereferenced here.
		val currentWorkout = workout!!
		downloadTask = WorkoutDownloader(false, currentWorkout)
		downloadTask?.apply {
			listener = downloadListener
			val status = this.status
			// Status 1 shows the progress text right at bind time, and any nonzero status disables
			// the download icon.
			if (1 == status) {
				updateProgressView(true, R.string.intl_downloading_progress_desc)
			}
			if (status != 0) {
				setDownloadEnabled(false)
			}
		}
	}

	private fun showPaused() {
		updateProgressView(true, R.string.intl_downloading_paused_desc)
		// The icon is enabled again so a later tap can start the download once more.
		setDownloadEnabled(true)
		downloadTask?.cancel()
	}

	private fun showDownloading() {
		updateProgressView(true, R.string.intl_downloading_progress_desc)
		// The icon stays disabled while the download runs; the bottom button still routes through
		// dispatchTrainAction.
		setDownloadEnabled(false)
		downloadTask?.startIfNeeded()
	}

	private fun startTraining(autoRestart: Boolean) {
		txtDailyTrainBottom.setText(R.string.intl_entering_train)
		// If the file check fails, only the autoRestart path starts the download again; otherwise
		// the button keeps the entering text.
		downloadTask?.checkFilesAsync { success: Boolean ->
			if (success) {
				workout?.let {
					// Subtracting one restores the raw completed count, e.g. 4 gives 3. The
					// workout's id and name must be non-null here.
					WorkoutAnalytics.trackTrainingStart(it._id!!, it.name!!, completedCount - 1)
					trainingCallback?.success(it, startImmediately)
				}
			} else if (autoRestart) {
				showDownloading()
			}
		}
	}

	private fun resetProgressView() {
		updateProgressView(false)
	}

	private fun onDownloadSuccess() {
		// A completed download resets the stored network error count to zero before training
		// starts.
		PreferenceHub.trainDataProvider.setDownloadNetworkErrorCount(0)
		PreferenceHub.trainDataProvider.save()
		// autoRestart is false here, so a failed file check right after a download does not loop
		// back into downloading.
		startTraining(false)
		// The workout id is recorded as downloaded, then the progress views give way to the button
		// text.
		PreferenceHub.trainOfflineProvider.planAllDownloadStore.put(workout?._id, true)
		resetProgressView()
	}

	private val isActivityFinishing: Boolean
		get() = (context as Activity).isFinishing
}
