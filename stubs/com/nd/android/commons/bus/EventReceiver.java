// Stand-in for the commons event bus's EventReceiver: gets the events it is registered for.
package com.nd.android.commons.bus;

public interface EventReceiver<T> {
    void onEvent(String name, T data);
}
