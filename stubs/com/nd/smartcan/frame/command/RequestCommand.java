// Stand-in for the smartcan frame's RequestCommand: work that a page runs off the main thread.
package com.nd.smartcan.frame.command;

public abstract class RequestCommand<T> {
    public abstract T execute() throws Exception;
}
