/*
 * Gift pack owned by a user: id, name, game, content, redeem key, claimed flag, claim time, end
 * time and game_log, all as strings. It has only getters and setters. Unlike the other entity
 * classes, it does not implement Serializable, so it cannot be passed where Java serialization is
 * required.
 */
package com.calvira.sdk.entity;

//用户拥有的礼包
public class UserOwnGift {
    //礼包编号（原礼包id）
    private String gift_id;
    //礼包名
    private String gift_name;
    //游戏名
    private String gift_game;
    //礼包内容
    private String gift_content;
    //	礼包cdkey
    private String gift_key;
    //是否领取 0/1(未领取/已领取)
    private String gift_get;
    //获取时间
    private String gift_get_time;
    // 礼包结束时间
    private String gift_etime;
    private String game_log;

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_game() {
        return gift_game;
    }

    public void setGift_game(String gift_game) {
        this.gift_game = gift_game;
    }

    public String getGift_content() {
        return gift_content;
    }

    public void setGift_content(String gift_content) {
        this.gift_content = gift_content;
    }

    public String getGift_key() {
        return gift_key;
    }

    public void setGift_key(String gift_key) {
        this.gift_key = gift_key;
    }

    /**
     * Claimed state is the string "0" or "1", not a boolean, so callers compare text.
     */
    public String getGift_get() {
        return gift_get;
    }

    public void setGift_get(String gift_get) {
        this.gift_get = gift_get;
    }

    public String getGift_get_time() {
        return gift_get_time;
    }

    public void setGift_get_time(String gift_get_time) {
        this.gift_get_time = gift_get_time;
    }

    /**
     * Kept as an unparsed string; expiry checks are left to callers.
     */
    public String getGift_etime() {
        return gift_etime;
    }

    public void setGift_etime(String gift_etime) {
        this.gift_etime = gift_etime;
    }

    public String getGame_log() {
        return game_log;
    }

    public void setGame_log(String game_log) {
        this.game_log = game_log;
    }
}
