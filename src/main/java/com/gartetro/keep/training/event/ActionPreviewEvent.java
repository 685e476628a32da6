package com.gartetro.keep.training.event;

/**
 * 动作预览通知
 */
public class ActionPreviewEvent {}
