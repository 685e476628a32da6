package com.gartetro.framework.compile;

import android.content.Context;

import androidx.annotation.Nullable;

import com.gartetro.framework.Component;

import java.util.Map;

/**
 * Registers one service by putting the name SocialService and the SocialServiceProvider class into
 * the caller's map; any earlier class under that name is overwritten.
 */
public class SocialComponent implements Component {
/**
 * Register all services in this component.
 */
@Override
public void register(@Nullable Context context, Map<String, Class<?>> services) {
  services.put("SocialService", com.gartetro.component.SocialServiceProvider.class);
}
}
