/*
 * Marker type that bounds the models presenters and factories accept.
 */
package com.gartetro.keep.commonui.mvp.recyclerview

interface ItemModel
