// Replaces Fetch2's com.tonyodev.fetch2.Request: what to download (url) and where to (file); id made from both.
package com.tonyodev.fetch2;

public class Request {
    private final String url;
    private final String file;
    private final int id;
    private long identifier;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
        this.id = (url.hashCode() * 31) + file.hashCode();
    }

    public void setIdentifier(long identifier) {
        this.identifier = identifier;
    }

    int getId() {
        return id;
    }

    String getUrl() {
        return url;
    }

    String getFile() {
        return file;
    }

    long getIdentifier() {
        return identifier;
    }
}
