/*
 * Builds the screen where a user collects foods for one meal and submits them together. Foods can
 * come from a child search panel, from a barcode scan or from manual entry. Keystrokes in the
 * search box go into an Rx stream that is debounced and forwarded to the search fragment. Chosen
 * items come back as EventBus events that add, replace or remove rows in the adapter and refresh
 * the calorie total. The barcode path runs through a camera permission check, the capture
 * activity, onActivityResult and the view model, and the view model's observer opens the detail
 * screen. The submit button passes the adapter's params to the view model, and any answer on
 * addFoodAction closes the activity.
 */
package com.calnozo.calorie.io.food.add

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.page.PageInfo
import com.gartetro.keep.page.PageTracker
import com.gartetro.keep.common.listeners.SimpleTextWatcher
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.utils.PermissionUtils
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.commonui.widget.KeepButton
import com.gartetro.keep.data.model.calorie.ScanBarcodeEntity
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.utils.ActivityLauncher
import com.gartetro.keep.utils.AppUtils
import com.calnozo.barcode.android.CaptureActivity
import com.calnozo.barcode.bean.ZxingConfig
import com.calnozo.calorie.io.R
import com.calnozo.calorie.io.food.add.model.AddItemModel
import com.calnozo.calorie.io.food.add.model.AddItemPositionModel
import com.calnozo.calorie.io.food.add.model.PositionModel
import com.calnozo.calorie.io.food.detail.FoodDetailActivity
import de.greenrobot.event.EventBus
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

class FoodAddFragment : BaseFragment2() {

    /**
     * Read from the arguments and passed unchanged to adapter.buildParams on submit. It stays null
     * when the fragment has no arguments.
     */
    private var mealType: String? = null
    /**
     * Defaults to the current time in milliseconds when the bundle lacks the key. It is null only
     * when there are no arguments at all.
     */
    private var date: Long? = null

    /**
     * Assigned in setupRecyclerView. The event handlers and the submit click use it, so they rely
     * on initViews having run first.
     */
    private lateinit var adapter: FoodAddAdapter
    /**
     * Created lazily and then reused, so later calls show or hide the same instance instead of
     * adding a new one.
     */
    private var searchFragment: FoodSearchFragment? = null
    /**
     * Kept so onDestroy can end the debounced search stream.
     */
    private var searchSubscription: Subscription? = null
    private var viewModel: FoodAddViewModel? = null

    companion object {
        /**
         * The bundle becomes the fragment's arguments, which readArguments reads.
         */
        fun newInstance(context: Context, intent: Bundle?): FoodAddFragment {
            return Fragment.instantiate(context, FoodAddFragment::class.java.name, intent) as FoodAddFragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_food_add
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Arguments are read before any click can need mealType or date. setupRecyclerView creates the
     * adapter that the event handlers and the submit click use.
     */
    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        readArguments()
        setupRecyclerView()
        bindListeners()
        observeViewModel()
    }

    private fun readArguments() {
        arguments?.let {
            mealType = it.getString("intent.key.meal.type")
            date = it.getLong("intent.key.date", System.currentTimeMillis())
        }
    }

    private fun setupRecyclerView() {
        // The screen opens in search mode: the total row is hidden and the search panel is shown.
        showSearchFragment()
        adapter = FoodAddAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycleViewFood).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycleViewFood).adapter = adapter
    }

    private fun bindListeners() {
        requireView().findViewById<CustomTitleBarItem>(R.id.titleBarSearch).leftIcon.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    activity?.finish()
                }
            })
        requireView().findViewById<ImageView>(R.id.imgSearchClear).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requireView().findViewById<EditText>(R.id.textSearch).setText(null)
                }
            })
        requireView().findViewById<TextView>(R.id.textAddCalories).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    FoodAddManuallyActivity.start(context!!)
                }
            })
        requireView().findViewById<TextView>(R.id.textScanBarcode).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startBarcodeScan()
                }
            })
        requireView().findViewById<EditText>(R.id.textSearch).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    showSearchFragment()
                }
            })

        // Observable.create calls SearchOnSubscribe.call only when the stream is subscribed below.
        // Its emitter is null until then, which is why the watcher is built afterwards.
        val searchOnSubscribe = SearchOnSubscribe()
        // Only the last keyword within a 500 ms pause reaches the search, delivered on the main
        // thread. For example, typing "a", "ap" and "app" quickly sends just "app", 500 ms after
        // the last key. Null keywords from cleared text pass through too.
        searchSubscription = Observable.create(searchOnSubscribe).debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(object : Action1<String?> {
                override fun call(keyword: String?) {
                    searchFragment?.search(keyword)
                }
            })

        requireView().findViewById<EditText>(R.id.textSearch)
            .addTextChangedListener(createSearchWatcher(searchOnSubscribe.emitter))

        requireView().findViewById<KeepButton>(R.id.btnFoodTotalValue).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The view model receives the adapter's params built with this meal type and
                    // date. The addFoodAction observer then closes the screen.
                    viewModel?.setFoodData(adapter.buildParams(mealType, date))
                }
            })
    }

    private fun observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(FoodAddViewModel::class.java)
        // Any emission closes the screen; the response itself is not inspected.
        viewModel?.addFoodAction?.asLiveData()?.observe(this, Observer<CommonResponse?> {
            activity?.finish()
        })
        viewModel?.scanBarcodeAction?.result?.observe(this, Observer<Resource<ScanBarcodeEntity?>> {
            // The lookup has answered: the loading shown when the scan came back goes.
            if (it.isSuccess || it.isError) {
                dismissLoading()
            }
            // Only a successful answer with a non-empty materialId opens the detail screen.
            // Success with null data or an empty id leaves the screen unchanged.
            if (it.isSuccess && it.data != null) {
                val materialId = it.data?.data?.materialId
                if (!materialId.isNullOrEmpty()) {
                    hideSearchFragment()
                    FoodDetailActivity.startWithFoodId(context!!, materialId)
                }
            }
            if (it.isError) {
                hideSearchFragment()
            }
        })
    }

    /**
     * Each text change emits the trimmed text, or null when the CharSequence is null. Text of only
     * spaces trims to "", which hides the clear icon. INVISIBLE keeps the icon's layout space.
     */
    private fun createSearchWatcher(emitter: Subscriber<in String?>?): TextWatcher {
        return object : SimpleTextWatcher() {
            override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {
                var keyword: String? = null
                cs?.let {
                    keyword = it.toString().trim()
                }
                // If the stream has no subscriber yet, this is skipped and the keystroke only
                // toggles the clear icon.
                emitter?.onNext(keyword)
                if (keyword.isNullOrEmpty()) {
                    view?.findViewById<ImageView>(R.id.imgSearchClear)?.visibility = View.INVISIBLE
                } else {
                    view?.findViewById<ImageView>(R.id.imgSearchClear)?.visibility = View.VISIBLE
                }
            }
        }
    }

    // Keeps the subscriber so that text changes can be pushed into the search stream.
    private class SearchOnSubscribe : Observable.OnSubscribe<String?> {
        var emitter: Subscriber<in String?>? = null
        override fun call(emitter: Subscriber<in String?>) {
            this.emitter = emitter
        }
    }

    /**
     * Returns early when the fragment is detached. The fragment is added under its tag the first
     * time and only shown on later calls.
     */
    private fun showSearchFragment() {
        if (context == null) {
            return
        }
        if (searchFragment == null) {
            searchFragment = FoodSearchFragment.newInstance(context!!)
        }
        searchFragment?.let {
            requireView().findViewById<RelativeLayout>(R.id.layoutTotal).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.layoutContent).visibility = View.VISIBLE
            // Checking isAdded keeps the same fragment instance from being added twice.
            if (it.isAdded) {
                childFragmentManager.beginTransaction().show(it).commit()
            } else {
                childFragmentManager.beginTransaction().add(R.id.layoutContent, it, "tag.fragment").commit()
            }
        }

        // Tracked on every show, including the first one from setupRecyclerView.
        PageTracker.track(PageInfo("page_calorie_food_search"))
    }

    /**
     * Acts only when the search fragment exists and is visible; it then swaps back to the total
     * row. The searchFragment reference itself stays the same.
     */
    private fun hideSearchFragment() {
        searchFragment = searchFragment?.let {
            if (searchFragment != null && searchFragment!!.isVisible) {
                requireView().findViewById<RelativeLayout>(R.id.layoutTotal).visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.layoutContent).visibility = View.GONE
                childFragmentManager.beginTransaction().hide(searchFragment!!).commit()
            }
            it
        }
    }

    private fun startBarcodeScan() {
        // The scanner starts only after the permission callback reports success. Request code 17
        // is the one onActivityResult checks for.
        PermissionUtils.requestCameraPermission(activity, object : PermissionUtils.PermissionCallback {
            override fun success() {
                val config = ZxingConfig()
                config.setReactColor(R.color.light_green)
                config.setScanLineColor(R.color.light_green)
                val intent = Intent()
                intent.putExtra("zxingConfig", config)
                ActivityLauncher.startActivityForResult(
                    this@FoodAddFragment, CaptureActivity::class.java, intent, 17
                )
                PageTracker.track(PageInfo("page_calorie_food_barcode"))
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans, other request codes and a null intent are ignored. A non-empty code
        // shows a loading indicator, which the scanBarcodeAction observer dismisses once the
        // lookup answers.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return
            }
            val barCode = data.getStringExtra("codedContent")
            if (!barCode.isNullOrEmpty()) {
                showLoading()
                viewModel?.setBarcode(barCode)
            }
        }
    }

    /**
     * EventBus calls the onEventMainThread methods on the main thread and picks one by the event's
     * type. Adding an item hides the keyboard and the search panel so the updated list is visible.
     */
    fun onEventMainThread(addItem: AddItemModel) {
        AppUtils.hideKeyboard(activity)
        hideSearchFragment()
        adapter.addItem(addItem.addItem)
        updateTotal()
    }

    /**
     * The row at the event's position is replaced, then the total is recalculated.
     */
    fun onEventMainThread(replaceEvent: AddItemPositionModel) {
        adapter.replaceItem(replaceEvent.addItem, replaceEvent.position)
        updateTotal()
    }

    /**
     * The position comes from the delete button of a row's view holder.
     */
    fun onEventMainThread(removeEvent: PositionModel) {
        adapter.removeItem(removeEvent.position)
        updateTotal()
    }

    @SuppressLint("SetTextI18n")
    private fun updateTotal() {
        // 显示 热量
        requireView().findViewById<TextView>(R.id.textFoodTotal).text = getString(R.string.intl_me_total_hint) + "："
        // The value shows the adapter's current total calorie in the calories format string.
        requireView().findViewById<TextView>(R.id.textFoodTotalValue).text =
                getString(R.string.calories_value_1_format, adapter.getTotalCalorie().toString())
    }

    override fun onDestroy() {
        // The unsubscribe and unregister here pair with the subscription in bindListeners and the
        // registration in initViews.
        searchSubscription?.unsubscribe()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
