/*
 * Produces a random identifier in the standard string form of a random UUID.
 */
package com.nd.module_emotionmall.utils;

import java.util.UUID;

public final class IDGenerator {
    private IDGenerator() {
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
