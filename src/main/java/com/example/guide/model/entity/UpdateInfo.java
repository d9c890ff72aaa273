package com.example.guide.model.entity;

/**
 * The newest app version and where to get it.
 */
public class UpdateInfo {
    private boolean has_new;
    private boolean force_update;
    private String url;
    private String version;

    public boolean isHas_new() {
        return has_new;
    }

    public boolean isForce_update() {
        return force_update;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
