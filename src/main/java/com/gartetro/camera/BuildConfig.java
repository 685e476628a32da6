package com.gartetro.camera;

public final class BuildConfig {}
