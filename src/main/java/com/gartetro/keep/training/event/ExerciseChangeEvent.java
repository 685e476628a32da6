package com.gartetro.keep.training.event;

/**
 * 动作预览后继续的事件通知
 */
public class ExerciseChangeEvent {}
