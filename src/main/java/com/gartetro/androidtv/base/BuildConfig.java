package com.gartetro.androidtv.base;

public final class BuildConfig {
}
