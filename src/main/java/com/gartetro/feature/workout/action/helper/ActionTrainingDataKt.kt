package com.gartetro.feature.workout.action.helper
