package com.gartetro.keep.training.event;

/**
 * 休息开始通知
 */
public class RestStartEvent {}
