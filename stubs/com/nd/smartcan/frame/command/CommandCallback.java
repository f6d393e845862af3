// Stand-in for the smartcan frame's CommandCallback: the result of a RequestCommand, on the main thread.
package com.nd.smartcan.frame.command;

public interface CommandCallback<T> {
    void onSuccess(T result);

    void onFail(Exception ex);
}
