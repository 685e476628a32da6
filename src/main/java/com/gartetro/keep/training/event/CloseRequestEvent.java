package com.gartetro.keep.training.event;

/**
 * 关闭训练页事件
 */
public class CloseRequestEvent {}
