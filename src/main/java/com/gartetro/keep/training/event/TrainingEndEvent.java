package com.gartetro.keep.training.event;

/**
 * 训练结束通知
 */
public class TrainingEndEvent {}
