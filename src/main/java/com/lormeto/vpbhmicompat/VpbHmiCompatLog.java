package com.lormeto.vpbhmicompat;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Debug logging through the mod's logger, gated by the settings: once per key, or at most once per key
 * every few seconds for what runs every tick or frame.
 */
public final class VpbHmiCompatLog {
    private static final long LIMIT_MILLIS = 5000;
    private static final Set<String> LOGGED_ONCE = ConcurrentHashMap.newKeySet();
    private static final Map<String, Long> LAST_LOGGED = new ConcurrentHashMap<>();

    public static void mixinOnce(String key, String message) {
        VpbHmiCompatConfig.Config config = VpbHmiCompatConfig.get();
        if (config.debugLogging && config.mixinLogging && LOGGED_ONCE.add(key)) {
            VpbHmiCompatClient.LOGGER.info(message);
        }
    }

    public static void debugOnce(String key, String format, Object... args) {
        if (VpbHmiCompatConfig.get().debugLogging && LOGGED_ONCE.add(key)) {
            VpbHmiCompatClient.LOGGER.info(format, args);
        }
    }

    public static void debugLimited(String key, String format, Object... args) {
        if (!VpbHmiCompatConfig.get().debugLogging) {
            return;
        }
        long now = System.currentTimeMillis();
        Long last = LAST_LOGGED.get(key);
        if (last == null || now - last >= LIMIT_MILLIS) {
            LAST_LOGGED.put(key, now);
            VpbHmiCompatClient.LOGGER.info(format, args);
        }
    }
}
