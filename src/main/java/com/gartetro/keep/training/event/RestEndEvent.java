package com.gartetro.keep.training.event;

/**
 * 休息结束通知
 */
public class RestEndEvent {}
