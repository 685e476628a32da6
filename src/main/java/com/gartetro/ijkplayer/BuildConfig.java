package com.gartetro.ijkplayer;

public final class BuildConfig {}
