/*
 * Holds the IM client settings passed to IMManager.init: notification target class, broadcast
 * action, app name, icon resource, API key, server host and port, and root activity, plus a
 * version with a default of "0.5.0". IMManager copies these into shared preferences once, when it
 * is constructed.
 */
package com.jalrarix.im.client;

import android.text.TextUtils;

public class IMConfiguration {

    /**
     * Written to preferences under "VERSION"; a new value has to be set before IMManager.init for
     * it to be stored.
     */
    private String version = "0.5.0";
    private String notifyDetailClass;
    private String appName;
    // 图片资源id
    private int iconId;
    private String apiKey;
    private String host;
    private int port;
    private String broadcastAction;
    private String rootActivity;

    /**
     * Arguments come in a different order from the fields; host is stored as given, so an empty
     * host here is not replaced the way setHost replaces it.
     */
    public IMConfiguration(String notifyDetailClass,String broadcastAction,String appName, int iconId, String apiKey, String host, int port,String rootActivity) {
        this.notifyDetailClass = notifyDetailClass;
        this.appName = appName;
        this.iconId = iconId;
        this.apiKey = apiKey;
        this.host = host;
        this.port = port;
        this.broadcastAction = broadcastAction;
        this.rootActivity = rootActivity;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNotifyDetailClass() {
        return notifyDetailClass;
    }

    public void setNotifyDetailClass(String notifyDetailClass) {
        this.notifyDetailClass = notifyDetailClass;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the loopback
        // address.
        this.host = TextUtils.isEmpty(host) ? "127.0.0.1" : host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getBroadcastAction() {
        return broadcastAction;
    }

    public void setBroadcastAction(String broadcastAction) {
        this.broadcastAction = broadcastAction;
    }

    public String getRootActivity() {
        return rootActivity;
    }

    public void setRootActivity(String rootActivity) {
        this.rootActivity = rootActivity;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
