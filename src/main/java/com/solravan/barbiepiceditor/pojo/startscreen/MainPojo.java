package com.solravan.barbiepiceditor.pojo.startscreen;

import java.util.List;

/**
 * The more-apps answer: the developer's name and the developer's other apps.
 */
public class MainPojo {

    private String developer;
    private List<Data> data;

    public String getDeveloper() {
        return developer;
    }

    public List<Data> getData() {
        return data;
    }
}
