package com.gartetro.keep.webview.actionbarconfig

//设置自定义buttons
class MenuButton(val type:Int, val iconURL:String?, val handlerName: String?)
