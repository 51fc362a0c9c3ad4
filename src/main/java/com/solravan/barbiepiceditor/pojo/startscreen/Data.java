package com.solravan.barbiepiceditor.pojo.startscreen;

/**
 * One app of the more-apps answer: its title, its store link and its icon's URL.
 */
public class Data {

    private String name;
    private String applink;
    private String icon;

    public String getName() {
        return name;
    }

    public String getApplink() {
        return applink;
    }

    public String getIcon() {
        return icon;
    }
}
