package com.torvivan.Model;

/**
 * One entry of the database's /OtherApps node: another app's name and its store link.
 */
public class OtherApps {
    /**
     * No constructor or setter here; nothing in this class assigns these fields.
     */
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
