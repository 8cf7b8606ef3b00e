/*
 * Plain holder for one recommended-app entry: name, icon and link addresses, description, version
 * and a download address. Unlike most model classes it is not Serializable, and version and
 * downloadUrl can be set but not read back through this class.
 */
package com.peltavex.model;

/**
 * 推荐应用信息
 */
public final class Contact {
    /**
     * All fields start null, and the setters accept any value, including null or empty strings.
     */
    private String name;
    private String iconUrl;
    private String description;
    private String linkUrl;
    /**
     * Write-only here: stored by setVersion and setDownloadUrl, with no matching getters.
     */
    private String version;
    private String downloadUrl;

    /**
     * 获取应用名称
     * @return
     */
    public final String getName() {
        return name;
    }

    /**
     * 设置应用名称
     * @param name
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * 获取图标地址
     * @return
     */
    public final String getIconUrl() {
        return iconUrl;
    }

    /**
     * 设置图标地址
     * @param iconUrl
     */
    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * 获取应用描述
     * @return
     */
    public final String getDescription() {
        return description;
    }

    /**
     * 设置应用描述
     * @param description
     */
    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * 获取链接地址
     * @return
     */
    public final String getLinkUrl() {
        return linkUrl;
    }

    /**
     * 设置版本号
     * @param version
     */
    public final void setVersion(String version) {
        this.version = version;
    }

    /**
     * 设置下载地址
     * @param downloadUrl
     */
    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * 设置链接地址
     * @param linkUrl
     */
    public final void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
