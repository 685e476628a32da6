package com.gartetro.download;

public final class BuildConfig {
}
