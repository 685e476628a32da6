/*
 * Keeps one forwarding DownloadListener4 per downloader id, held weakly, and each forwarder holds
 * its real target weakly too. obtainListener reuses the cached forwarder for an id and only swaps
 * its target. Every okdownload callback that reaches the forwarder is passed on to the current
 * target. Once the target has been collected, those callbacks are silently dropped.
 */
package com.gartetro.download

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist
import java.lang.ref.WeakReference
import java.util.HashMap

object DownloadListenerManager {

    /**
     * Entries are never removed; a value may hold a cleared reference, which obtainListener treats
     * as absent.
     */
    private val listenerCache = HashMap<String, WeakReference<InnerListener>>()

    /**
     * @return [InnerListener]
     */
    fun obtainListener(downloader: Downloader,
                       downloadListener: DownloadListener4): com.liulishuo.okdownload.DownloadListener {
        // The id is built from task ids, so Downloaders over the same tasks share one key and one
        // forwarder.
        val id = downloader.getId()
        val ref = listenerCache[id]
        var listener: InnerListener? = ref?.get()
        // Null both when no entry exists and when the cached forwarder has been collected.
        if (null == listener) {
            listener = InnerListener(downloadListener)
            listenerCache[id] = WeakReference(listener)
        } else {
            listener.setListener(downloadListener)
        }
        return listener
    }

    class InnerListener(downloadListener: DownloadListener4) : DownloadListener4() {

        /**
         * Weak so the forwarder never keeps the target alive; every override below does nothing
         * once it is cleared.
         */
        private var listenerRef: WeakReference<DownloadListener4>? = null

        init {
            setListener(downloadListener)
        }

        private fun getListener(): DownloadListener4? {
            return listenerRef?.get()
        }

        fun setListener(downloadListener: DownloadListener4) {
            listenerRef = WeakReference(downloadListener)
        }

        override fun taskEnd(task: DownloadTask?, cause: EndCause?, exception: Exception?, model: Listener4Assist.Listener4Model) {
            getListener()?.taskEnd(task, cause, exception, model)
        }

        override fun progress(task: DownloadTask?, offset: Long) {
            getListener()?.progress(task, offset)
        }

        override fun infoReady(task: DownloadTask?, info: BreakpointInfo,
                       fromBreakpoint: Boolean, model: Listener4Assist.Listener4Model) {
            getListener()?.infoReady(task, info, fromBreakpoint, model)
        }

        override fun progressBlock(task: DownloadTask?, blockIndex: Int, offset: Long) {
            getListener()?.progressBlock(task, blockIndex, offset)
        }

        override fun blockEnd(task: DownloadTask?, blockIndex: Int, blockInfo: BlockInfo?) {
            getListener()?.blockEnd(task, blockIndex, blockInfo)
        }

        override fun taskStart(task: DownloadTask) {
            getListener()?.taskStart(task)
        }

        override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, MutableList<String>>) {
            getListener()?.connectStart(task, blockIndex, requestHeaderFields)
        }

        override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
            getListener()?.connectEnd(task, blockIndex, responseCode, responseHeaderFields)
        }
    }
}
