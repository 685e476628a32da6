package com.gartetro.tv.trainer.intl;

public final class BuildConfig {
}
