/*
 * Opens a user's page from the routed user link and picks a fragment from the loaded header data.
 * It reads the user id and preload id from the intent, observes the header preloader held by a
 * UserPageHeaderViewModel, and then calls setUserId to start loading. When the data arrives, the
 * PGC or UGC fragment is shown. If the id extra is missing, nothing is loaded and no fragment
 * appears.
 */
package com.gartetro.social.userpage

import android.os.Bundle
import androidx.lifecycle.Observer
import com.chenenyu.router.annotation.Route
import com.gartetro.keep.commonui.framework.activity.BaseActivity
import java.io.Serializable

@Route(value = ["keepintl://user"], interceptors = ["UserPageInterceptor"])
class UserPageActivity : BaseActivity() {

    private var userId: String? = null
    private var preLoadId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadIntentExtras()
        initViewModel()
    }

    private fun loadIntentExtras() {
        userId = intent.getStringExtra("id")
        // getIntExtra returns -1 when the extra is absent, so preLoadId is non-null once this
        // runs.
        preLoadId = intent.getIntExtra("pre_load_id", -1)
    }

    private fun initViewModel() {
        userId?.let { userId ->
            val viewModel = UserPageHeaderViewModel()
            viewModel.apply {
                preLoadId = this@UserPageActivity.preLoadId ?: -1
                // The observer stays attached to this activity's lifecycle. Header data that is
                // neither PGC nor UGC, or that has no data, shows no fragment.
                preLoader?.observe(this@UserPageActivity, Observer { headerDataEntity ->
                    headerDataEntity.data?.let { data ->
                        if (data.isPgc) {
                            // Both branches add the id and the header data to this activity's
                            // intent and pass its extras to the fragment factory. The fragment
                            // therefore receives the already loaded header data.
                            intent.putExtra("id", userId)
                            intent.putExtra("intent.key.header.data", data as Serializable)
                            showFragment(UserPagePGCFragment.newInstance(this@UserPageActivity, intent.extras))
                        } else if (data.isUgc) {
                            intent.putExtra("id", userId)
                            intent.putExtra("intent.key.header.data", data as Serializable)
                            showFragment(UserPageUGCFragment.newInstance(this@UserPageActivity, intent.extras))
                        }
                    }
                })
            }.setUserId(userId)
        }
    }

}
