package com.gartetro.keep.training.event;

/**
 * 动作暂停通知
 */
public class ActionPauseEvent {}
