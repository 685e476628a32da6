/*
 * Inflates the album layout and, once the view exists, hands it to an AlbumPresenter that does all
 * the work. Both public calls forward to that presenter and do nothing while it is null, which is
 * the case before onViewCreated runs.
 */
package com.gartetro.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.gartetro.camera.data.media.MediaObject

class AlbumFragment : Fragment() {

    private var presenter: AlbumPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_album, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = AlbumPresenter(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * CameraActivity calls this on every switch to the library tab, passing the selected bucket's
     * list, which may be null.
     */
    fun setMediaList(mediaObjects: List<MediaObject>?) {
        presenter?.setMediaList(mediaObjects)
    }

    fun savePreview() {
        presenter?.savePreview()
    }


}
