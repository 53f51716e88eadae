/*
 * Receives the outcome of a list fetch; the list fragments fill their lists in onSuccess and leave
 * onDataRefresh empty.
 */
package com.landelio.listeners;

import java.util.ArrayList;

public interface MCQNetworkListListener<T> {

    void onDataRefresh(boolean switchedResource);

    void onFailure(Exception e);

    void onSuccess(ArrayList<T> result);
}
