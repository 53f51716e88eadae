/*
 * Immutable built-in catalogue tile: its five values are set once in the constructor and only read
 * through getters. It has no Gson annotations, so it is built in code rather than parsed from
 * JSON.
 */
package letest.ncertbooks.model;

/**
 * A publisher / book group tile of the built-in catalogue (HomeListData).
 */
public class PublisherModel {

    private int serverId;
    private String publisherName;
    private int iconRes;
    private int count;
    /**
     * Read through getIsTabsShow rather than the usual isX accessor form.
     */
    private boolean isTabsShow;

    public PublisherModel(int serverId, String publisherName, int iconRes, int count, boolean isTabsShow) {
        this.serverId = serverId;
        this.publisherName = publisherName;
        this.iconRes = iconRes;
        this.count = count;
        this.isTabsShow = isTabsShow;
    }

    public int getServerId() {
        return serverId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getCount() {
        return count;
    }

    public boolean getIsTabsShow() {
        return isTabsShow;
    }
}
