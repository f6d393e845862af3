// Stand-in for the IM transport-layer SDK (com.nd.sdp.im.transportlayer): no IM server is reachable,: the processor of an
// operation bundle, by its "operation" name; the transport registers its processors.
package com.nd.sdp.im.transportlayer.crossprocess.operation;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OperationProcessorFactory {
    private static final OperationProcessorFactory INSTANCE = new OperationProcessorFactory();

    private final Map<String, IOperationProcessor> processors = new ConcurrentHashMap<>();

    public static OperationProcessorFactory getInstance() {
        return INSTANCE;
    }

    public void register(String operation, IOperationProcessor processor) {
        processors.put(operation, processor);
    }

    public IOperationProcessor getProcessor(Bundle request) {
        String operation = request.getString("operation");
        return operation == null ? null : processors.get(operation);
    }
}
