package com.login.model;

import java.util.List;

/**
 * Second step of the selection popup: the streams offered after a class is picked.
 */
public class LibLoginMetadataSelectionPopup {
    public boolean isTitleEnable;
    public List<LoginUserDataSelectModel> itemsStreams;
    public int typeSelection;
    public String keySelectionStream;

    public LibLoginMetadataSelectionPopup(boolean isTitleEnable, List<LoginUserDataSelectModel> itemsStreams, int typeSelection, String keySelectionStream) {
        this.isTitleEnable = isTitleEnable;
        this.itemsStreams = itemsStreams;
        this.typeSelection = typeSelection;
        this.keySelectionStream = keySelectionStream;
    }
}
