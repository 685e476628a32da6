package com.gartetro.framework;

public final class BuildConfig {
}
