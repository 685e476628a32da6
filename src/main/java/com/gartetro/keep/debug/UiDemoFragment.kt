/*
 * Debug screen that shows off the app's custom buttons, switches, tips view and confirm dialogs,
 * wiring each one to a demo action. initViews attaches the listeners. The white button opens an
 * AlertDialog menu whose chosen index picks a preset for buildListDialog or buildSimpleDialog.
 * Both build a BaseDialog.ConfirmDialogBuilder from the fragment's context. So they must run only
 * while the fragment is attached, and button taps on the shown dialogs just raise toasts.
 */
package com.gartetro.keep.debug

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.common.utils.ToastUtils
import androidx.core.content.ContextCompat
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.view.SettingItemSwitch
import com.gartetro.keep.commonui.widget.BaseDialog
import com.gartetro.keep.commonui.widget.KeepButton
import com.gartetro.keep.commonui.widget.KeepSwitchButton
import com.gartetro.keep.commonui.widget.KeepTipsView
import com.gartetro.keep.featurebase.R
import java.util.Arrays

/**
 * Debug 工具的 UI
 *
 */
class UiDemoFragment : BaseFragment2() {

    /**
     * Gives the layout resource whose views initViews later finds through requireView().
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_debug_ui_demo
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        // buttonSmall and buttonDefault start in the loading state. buttonSmall stays that way,
        // because no listener here ever changes it again.
        requireView().findViewById<KeepButton>(R.id.buttonSmall).setLoading(true)
        requireView().findViewById<KeepButton>(R.id.buttonDefault).setLoading(true)

        // The switch toggles the loading state of buttonWhite and buttonDefault together.
        // buttonDefault starts loading, so the first check keeps it loading and an uncheck clears
        // it.
        requireView().findViewById<KeepSwitchButton>(R.id.switchButton).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<KeepButton>(R.id.buttonWhite).setLoading(isChecked)
            requireView().findViewById<KeepButton>(R.id.buttonDefault).setLoading(isChecked)
        }

        requireView().findViewById<SettingItemSwitch>(R.id.switchButtonClose).apply {
            setOnCheckedChangeListener(object : SettingItemSwitch.OnCheckedChangeListener {
                // A checked switch paints the root ScrollView gray_eb and an unchecked one paints
                // it gray_cc.
                override fun onCheckedChanged2(itemSwitchView: SettingItemSwitch, isChecked: Boolean) {
                    if (isChecked) {
                        requireView().findViewById<ScrollView>(R.id.rootView).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray_eb))
                        // Returning early stops the unchecked color below from overwriting the
                        // checked one.
                        return
                    }
                    requireView().findViewById<ScrollView>(R.id.rootView).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray_cc))
                }
            })
        }

        // A shared stateless singleton handles the click, so no new listener object is made per
        // view.
        requireView().findViewById<KeepButton>(R.id.buttonDefault).setOnClickListener(DefaultStyleClickListener)

        requireView().findViewById<KeepButton>(R.id.buttonWhite).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                showDebugMenu()
            }
        })

        requireView().findViewById<KeepButton>(R.id.buttonAnimTips).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The tips view is looked up again on every tap, not cached, so it always comes
                // from the current view hierarchy.
                requireView().findViewById<KeepTipsView>(R.id.animTips).show()

            }
        })
    }

    private fun showDebugMenu() {
        // Menu positions 0 to 9 map to the presets below. Any further entries in the string array
        // fall into the empty else branch, and picking one does nothing.
        val menu = resources.getStringArray(R.array.pop_debug_tool_menu)
        AlertDialog.Builder(context)
                .setTitle("选择一个样式")
                .setIcon(R.drawable.ic_music_keep)
                .setItems(menu) { _, which ->
                    when (which) {
                        // Presets 0 to 7 vary the image URL, the title, single or several body
                        // texts, subtitles, cancelability and an empty or filled secondary text.
                        // For example, case 0 passes an image, cancelable true and an empty
                        // negativeText.
                        0 -> buildListDialog("http://static1.images.example/2017/03/02/18/1488452285986_750x700.jpg", "测试弹窗组件", listOf("我是一段短文本，在有副标题的时候，内容距左对齐"), null, true, "加入我们", "")
                        1 -> buildListDialog("", "测试弹窗组件", listOf("我是一段短文本，在有副标题的时候，内容距左对齐"), null, false, "加入我们", "我是次要的按钮")
                        2 -> buildListDialog("", "测试弹窗组件", listOf("我是一段长文本，因为显示的文字比较多，为了保证阅读性所以文字居左对齐。FitApp 发现本次跑步中，有一段路程你的速度已经超越了人类的极限。它将扰乱你的个人最佳成绩、运动数据的统计、排行榜的排名、等级体系和徽章等，也不符合 FitApp 的运动理念。\n\n这里是第二个段落，注意段与段之间的段间距，让信息显示更优雅。\n\n这里是第二个段落，注意段与段之间的段间距，让信息显示更优雅。"), null, false, "加入我们", "我是次要的按钮")
                        // This list preset passes three bodies and three subtitles, so
                        // buildListDialog switches to the custom multi-row view instead of a plain
                        // message.
                        3 -> buildListDialog("", "测试弹窗组件", Arrays.asList("我是一段短文本，在有副标题的时候，内容距左对齐", "我是一段短文本，在有副标题的时候，内容距左对齐", "我是一段短文本，在有副标题的时候，内容距左对齐,我是一段短文本，在有副标题的时候，内容距左对齐,我是一段短文本，在有副标题的时候，内容距左对齐"), Arrays.asList("副标题1", "副标题2", "副标题3"), false, "加入我们", "我是次要的按钮")
                        // An empty title is still passed to setTitle, unlike the null title in
                        // case 9.
                        4 -> buildListDialog("", "", listOf("我是一段短文本，在有副标题的时候，内容距左对齐"), null, false, "加入我们", "我是次要的按钮")
                        5 -> buildListDialog("", "测试弹窗组件", Arrays.asList("我是一段短文本，在有副标题的时候，内容距左对齐", "我是一段短文本，在有副标题的时候，内容距左对齐", "我是一段短文本，在有副标题的时候，内容距左对齐,我是一段短文本，在有副标题的时候，内容距左对齐,我是一段短文本，在有副标题的时候，内容距左对齐"), Arrays.asList("副标题1", "副标题2", "副标题3"), true, "加入我们", "")
                        6 -> buildListDialog("", "测试弹窗组件", listOf("我是一段短文本，在有副标题的时候，内容距左对齐"), null, true, "加入我们", "")
                        7 -> buildListDialog("http://static1.images.example/2017/03/02/18/1488452285986_750x700.jpg", "测试弹窗组件", listOf("我是一段长文本，因为显示的文字比较多，为了保证阅读性所以文字居左对齐。FitApp 发现本次跑步中，有一段路程你的速度已经超越了人类的极限。它将扰乱你的个人最佳成绩、运动数据的统计、排行榜的排名、等级体系和徽章等，也不符合 FitApp 的运动理念。\n\n这里是第二个段落，注意段与段之间的段间距，让信息显示更优雅。\n\n这里是第二个段落，注意段与段之间的段间距，让信息显示更优雅。"), null, false, "加入我们", "我是次要的按钮")
                        8 -> buildSimpleDialog("主标题", "我是一段短文本，在有副标题的时候，内容距左对齐", "确认", "取消")
                        // A null title makes buildSimpleDialog skip setTitle entirely.
                        9 -> buildSimpleDialog(null, "我是一段短文本，在有副标题的时候，内容距左对齐", "确认", "取消")
                        else -> {
                        }
                    }
                }
                .setNegativeButton(R.string.cancel, EmptyDialogListener)
                .create()
                .show()
    }

    /**
     * 构建简单Dialog
     * @param title 设定为null则不显示，若需要设定空字符串，使用“”
     */
    private fun buildSimpleDialog(title: String?, content: String, positiveText: String, negativeText: String) {
        // context!! throws if the fragment is detached, so this must only run while it is
        // attached.
        val builder = BaseDialog.ConfirmDialogBuilder(context!!)
        // Only null skips the title. An empty string is still set, as the KDoc above says.
        if (title != null) {
            builder.setTitle(title)
        }
        builder.setMessage(content)
                .setPositiveText(positiveText)
                .setNegativeText(negativeText)
                .setOnPositiveClickListener(DialogPrimaryClickListener())
                .setOnNegativeClickListener(DialogSecondaryClickListener())
                .show()
    }


    /**
     * imageUrl, title and both button texts are passed to the builder as given, empty strings
     * included. cancellable feeds setCancelable.
     */
    private fun buildListDialog(imageUrl: String, title: String, list: List<String>, subtitleList: List<String>?, cancellable: Boolean, positiveText: String, negativeText: String) {
        val builder = BaseDialog.ConfirmDialogBuilder(context!!)
                .setImageUrl(imageUrl)
                .setTitle(title)
                .setPositiveText(positiveText)
                .setNegativeText(negativeText)
                .setCancelable(cancellable)
                .setOnPositiveClickListener(ListPrimaryClickListener())
                .setOnNegativeClickListener(ListSecondaryClickListener())
        // When CollectionUtils.isEmpty reports no subtitles, only list[0] becomes the message. The
        // list must then hold at least one entry, and any later entries are ignored.
        if (CollectionUtils.isEmpty(subtitleList)) {
            builder.setMessage(list[0])
        } else {
            val view = buildPopContentView(list, subtitleList)
            builder.setCustomView(view)
        }
        builder.show()
    }

    /**
     * Builds one inflated row per subtitle, pairing subtitleList[i] with contentList[i].
     * contentList must therefore be at least as long as subtitleList, and a null subtitleList
     * returns an empty vertical layout.
     */
    private fun buildPopContentView(contentList: List<String>, subtitleList: List<String>?): View {
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (subtitleList != null) {
            for (i in subtitleList.indices) {
                // Inflating with the parent but attachToRoot false gives the row proper layout
                // params without adding it. addView below attaches it.
                val view = LayoutInflater.from(context).inflate(R.layout.item_pop_window_content, linearLayout, false)
                val contentTv = view.findViewById<TextView>(R.id.text_content)
                val subTitleTv = view.findViewById<TextView>(R.id.text_subtitle)
                if (i == 0) {
                    // The cast needs the subtitle's parent in item_pop_window_content to be a
                    // LinearLayout. Only the first row has its subtitle margins zeroed, and later
                    // rows keep the layout's own margins.
                    val layoutParams = subTitleTv.layoutParams as LinearLayout.LayoutParams
                    layoutParams.setMargins(0, 0, 0, 0)
                    subTitleTv.layoutParams = layoutParams
                }
                contentTv.text = contentList[i]
                subTitleTv.text = subtitleList[i]
                linearLayout.addView(view)
            }
        }
        return linearLayout
    }

    /**
     * Stateless no-op for the menu's cancel button. AlertDialog dismisses itself on a button
     * click, so no extra work is needed here.
     */
    private object EmptyDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
        }
    }

    /**
     * Adds nothing beyond the superclass teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stateless singleton, so one instance serves any number of buttons.
     */
    private object DefaultStyleClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ToastUtils.show("Button style default.")
        }
    }

    /**
     * A fresh instance is created per list dialog. The primary and secondary listeners differ only
     * in their toast text.
     */
    private class ListPrimaryClickListener : BaseDialog.ConfirmDialogListener {
        override fun onClick(dialog: BaseDialog) {
            ToastUtils.show("点击主要按钮")
        }
    }

    private class ListSecondaryClickListener : BaseDialog.ConfirmDialogListener {
        override fun onClick(dialog: BaseDialog) {
            ToastUtils.show("点击次要按钮")
        }
    }

    /**
     * Same toast behavior as ListPrimaryClickListener, but attached only to dialogs built by
     * buildSimpleDialog.
     */
    private class DialogPrimaryClickListener : BaseDialog.ConfirmDialogListener {
        override fun onClick(dialog: BaseDialog) {
            ToastUtils.show("点击主要按钮")
        }
    }

    /**
     * Handles the secondary button of simple dialogs and shows the same toast text as
     * ListSecondaryClickListener.
     */
    private class DialogSecondaryClickListener : BaseDialog.ConfirmDialogListener {
        override fun onClick(dialog: BaseDialog) {
            ToastUtils.show("点击次要按钮")
        }
    }
}
