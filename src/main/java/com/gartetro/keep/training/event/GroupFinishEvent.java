package com.gartetro.keep.training.event;

/**
 * 动作组完成通知
 */
public class GroupFinishEvent {}
