package com.gartetro.keep.training.event;

/**
 * 训练开始通知
 */
public class TrainingResumeEvent {}
