package com.gartetro.keep.training.event;

/**
 * 训练退出事件
 */
public class TrainingExitEvent {}
