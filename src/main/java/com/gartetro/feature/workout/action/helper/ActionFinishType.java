/*
 * Enumerates three completion kinds for an action.
 */
package com.gartetro.feature.workout.action.helper;

/**
 * 动作完成类型
 */
public enum ActionFinishType {
	SHOW_LOG,

	SHOW_RULER,

	AUTO
}
