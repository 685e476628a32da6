/*
 * Checks the state sequence of LocalFirstLoader against hand-fed LiveData sources. Loader returns
 * fixed local and remote streams and records every value it is asked to save. states() subscribes
 * before start, so each emitted status and data pair is kept in order. The test then pushes values
 * into the streams and reads the recorded states.
 */
package com.gartetro.keep.commonui.framework.resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gartetro.host.AppHost
import com.gartetro.host.TvHost
import com.gartetro.keep.commonui.framework.resource.state.LoadState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The local-first loader's states: local result, then the remote one (stored), or the local data kept on a remote failure. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ResourceLoaderRulesTest {
    /**
     * A single TvHost serves the whole test and is closed after it.
     */
    private val host = TvHost()

    @After
    fun close() = host.close()

    /**
     * The fetch flag fixes shouldFetch; the test pushes values into local and remote itself.
     */
    private class Loader(private val fetch: Boolean) : LocalFirstLoader<String, String>() {
        val local = MutableLiveData<String>()
        val remote = MutableLiveData<LoadState<String>>()
        val saved = mutableListOf<String>()
        override fun saveCallResult(request: String?, value: String) { saved += value }
        override fun shouldFetch(request: String?, data: String?) = fetch
        override fun loadFromDb(request: String?): LiveData<String> = local
        override fun fetchFromNetwork(request: String?): LiveData<LoadState<String>> = remote
    }

    /**
     * Observing before start() means the first LOADING state is recorded too.
     */
    private fun states(loader: Loader): MutableList<Pair<Int, String?>> {
        val seen = mutableListOf<Pair<Int, String?>>()
        loader.result.observeForever { seen += it.status to it.data }
        loader.start()
        AppHost.idleFor(10)
        return seen
    }

    @Test
    fun localThenRemoteStates() {
        val ok = Loader(true)
        val okStates = states(ok)
        ok.local.value = "local"
        AppHost.idleFor(10)
        ok.remote.value = LoadState("remote")
        AppHost.idleUntil { ok.saved.isNotEmpty() }
        // Trace: LOADING with no data; local arrives as SUCCESS "local"; the fetch begins as
        // CACHED "local"; remote arrives as SUCCESS_FROM_CACHE "remote", and only then is it
        // saved.
        assertEquals(listOf(Resource.LOADING to null, Resource.SUCCESS to "local", Resource.CACHED to "local", Resource.SUCCESS_FROM_CACHE to "remote"), okStates)
        assertEquals(listOf("remote"), ok.saved)

        val failed = Loader(true)
        val failedStates = states(failed)
        failed.local.value = "local"
        AppHost.idleFor(10)
        // Null data with a message and code 500 is a failure: the last state keeps "local", and
        // nothing is saved.
        failed.remote.value = LoadState(null, "down", 500)
        AppHost.idleFor(10)
        assertEquals(Resource.ERROR_FROM_CACHE to "local", failedStates.last())
        assertEquals(emptyList<String>(), failed.saved)

        val noLocal = Loader(false)
        val noLocalStates = states(noLocal)
        noLocal.local.value = null
        AppHost.idleFor(10)
        // With fetching off and null local data, the final state is ERROR with no data.
        assertEquals(Resource.ERROR to null, noLocalStates.last())
    }
}
