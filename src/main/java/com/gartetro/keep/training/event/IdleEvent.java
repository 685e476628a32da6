package com.gartetro.keep.training.event;

/**
 * 无操作一定时间事件通知
 */
public class IdleEvent {}
