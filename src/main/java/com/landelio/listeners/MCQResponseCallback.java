/*
 * Result callback that can carry a message; MCQTestPresenter uses it for bookmark updates and
 * shows the message as a toast.
 */
package com.landelio.listeners;

public interface MCQResponseCallback<T> {

    void onCallback(T result);

    void onResponseCallback(T result, String message);
}
