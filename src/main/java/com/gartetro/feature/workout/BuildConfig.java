package com.gartetro.feature.workout;

public final class BuildConfig {
}
