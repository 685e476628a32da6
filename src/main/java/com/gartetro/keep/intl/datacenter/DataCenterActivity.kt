/*
 * Builds a tabbed pager from two intent extras: type is mapped to an index shared by every page's
 * config, and period picks the page opened first. Each page gets a DataCenterFragment whose config
 * comes from DataCenterConfigFactory.createConfig(type, position), passed as a Serializable
 * argument.
 */
package com.gartetro.keep.intl.datacenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.chenenyu.router.annotation.Route
import com.gartetro.keep.commonui.base.BaseCompatActivity
import com.gartetro.keep.commonui.view.CommonViewPager
import com.gartetro.keep.commonui.widget.tab.PagerSlidingTabStrip
import com.gartetro.keep.commonui.widget.tab.container.ViewPagerTabContainer
import com.gartetro.keep.intl.datacenter.helper.DataCenterConfigFactory
import com.gartetro.keep.intl.datacenter.helper.DataCenterTypeMapper
import com.gartetro.keep.intl.datacenter.ui.DataCenterFragment

/**
 * 数据中心: one DataCenterFragment page per period (day, week, month, all) of the type the url names
 * (keepintl://datacenter?type=training&period=daily), opened on the url's period.
 */
@Route("keepintl://datacenter")
class DataCenterActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_center)
        // A missing extra is replaced by an empty string before mapping, so the mapper never
        // receives null.
        val type = DataCenterTypeMapper.workoutTypeToIndex(intent.getStringExtra("type") ?: "")
        val pager = findViewById<CommonViewPager>(R.id.data_center_pager)
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = DataCenterConfigFactory.getTypeCount()

            override fun getPageTitle(position: Int) = DataCenterConfigFactory.getTypeName(position)

            override fun getItem(position: Int): Fragment = DataCenterFragment().apply {
                // A fresh Bundle for each page; the position selects the page's config, so page
                // 0's config is also the one the title uses below.
                arguments = Bundle().apply { putSerializable("typeConfig", DataCenterConfigFactory.createConfig(type, position)) }
            }
        }
        // Set after the adapter so the pager has pages to move to.
        pager.currentItem = DataCenterTypeMapper.dateTypeToIndex(intent.getStringExtra("period") ?: "")
        findViewById<PagerSlidingTabStrip>(R.id.data_center_tabs).setTabPager(ViewPagerTabContainer(pager))
        // Page 0's config is built again just for the title.
        title = DataCenterConfigFactory.createConfig(type, 0).getWorkoutTypeResource(this)
    }
}
