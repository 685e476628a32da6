package com.gartetro.keep.training.event;

/**
 * 提示是否退出
 */
public class ExitConfirmEvent {}
