/*
 * Shows a post for the SocialMeta passed in its arguments and hands view work to a PostPresenter.
 * launch packs the meta into a Bundle and starts this fragment through ActivityLauncher; onCreate
 * reads it back, onViewCreated builds the presenter on the inflated layout and binds the meta, and
 * activity results go to the presenter first.
 */
package com.gartetro.social.post

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.gartetro.framework.annotation.Page
import com.gartetro.framework.services.SocialMeta
import com.gartetro.keep.utils.ActivityLauncher
import com.gartetro.social.R

@Page
class EntryPostFragment : Fragment() {

    private var socialMeta: SocialMeta? = null
    private var presenter: PostPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if arguments is null; launch always supplies a Bundle, and with a null meta that
        // Bundle is empty, so socialMeta ends up null.
        socialMeta = arguments!!.getParcelable("social_meta")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = PostPresenter(view)
        presenter?.bind(socialMeta)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_entrypost, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results the presenter claims skip the superclass; a null presenter falls through to it.
        if (presenter?.handleActivityResult(requestCode, resultCode, data) == true) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun launch(context: Context, meta: SocialMeta?) {

            val data = Bundle()

            // A null meta is simply left out instead of being stored under the key.
            meta?.let {
                data.putParcelable("social_meta", it)
            }
            ActivityLauncher.startFragment(context, EntryPostFragment::class.java, data)
        }
    }
}
