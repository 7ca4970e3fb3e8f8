/*
 * Plain holder for a channel's start-up settings: game name, platform game id, game version,
 * screen orientation and full-screen flag. It has only getters and setters, with no validation or
 * defaults beyond Java's.
 */
package com.calvira.sdk.entity;

/**
 * 渠道初始化参数的渠道配置
 */
public class ChannelConfig {
    private String gameName;//游戏名称
    private String pid;//游戏ID（游戏在平台上的游戏ID）
    private String gameVersion;//游戏版本号
    /**
     * Orientation is kept as a bare int; which values are valid is not defined here.
     */
    private int screenType;//屏幕方向
    /**
     * Defaults to false, so the status bar is shown unless a caller sets this.
     */
    private boolean fullScreen;//true全屏（无状态栏）,false非全屏（有状态栏）

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }


}
