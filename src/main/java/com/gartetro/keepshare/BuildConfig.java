package com.gartetro.keepshare;

public final class BuildConfig {
}
