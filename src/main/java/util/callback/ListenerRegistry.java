/*
 * Contract for registering a ResultListener against a class together with an Executor.
 */
package util.callback;

import java.util.concurrent.Executor;

public interface ListenerRegistry {

    //Class , Executor, ResultListener
    void registerListener(Class aClass, Executor executor, ResultListener resultListener);

}
