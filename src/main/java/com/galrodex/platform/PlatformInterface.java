/*
 * Keeps the state that the game and the platform adapter share, as statics: the role JSON the game
 * last reported, read back one key at a time by the getters, and the signed-in user. Being static,
 * it outlives any one activity, so tests clear both before each case.
 */
package com.galrodex.platform;

import org.json.JSONObject;

/**
 * The game's side of the bridge: the role the game last reported and the user signed in for it.
 */
public class PlatformInterface {
    /**
     * Starts empty rather than null, so the getters give null before any report instead of
     * throwing.
     */
    private static JSONObject sRoleInfo = new JSONObject();
    private static JSONObject sLoginUser;

    /**
     * The game reports its role here, keyed by the getters' names without "get", for example
     * {"RoleID": "7", "Level": "30"}. A key it leaves out reads as null.
     */
    public static void setRoleInfo(JSONObject roleInfo) {
        // Replaces the object rather than merging, so a key left out of a later report reads null;
        // the argument must not be null, since every getter calls optString on it.
        sRoleInfo = roleInfo;
    }

    /** The signed-in user ("userid", "token"), or null while nobody is signed in. */
    public static JSONObject getLoginUser() {
        return sLoginUser;
    }

    public static void onLoginSuccess(JSONObject user) {
        // Stored by reference, so later changes the caller makes to the object show through.
        sLoginUser = user;
    }

    public static void PlatformToGameLogout() {
        sLoginUser = null;
    }

    private static String get(String key) {
        // A missing key gives the fallback null; a non-string value is turned to text, so a number
        // 30 reads "30".
        return sRoleInfo.optString(key, null);
    }

    public static String getRoleID() {
        return get("RoleID");
    }

    public static String getRoleName() {
        return get("RoleName");
    }

    public static String getLevel() {
        return get("Level");
    }

    public static String getAreaID() {
        return get("AreaID");
    }

    public static String getAreaName() {
        return get("AreaName");
    }

    public static String getGameUnionName() {
        return get("GameUnionName");
    }

    public static String getVipLv() {
        return get("VipLv");
    }

    public static String getGameGoldBalance() {
        return get("GameGoldBalance");
    }

    public static String getRoleCreateTime() {
        return get("RoleCreateTime");
    }

    public static String getFightVal() {
        return get("FightVal");
    }

    public static String getRMBVal() {
        return get("RMBVal");
    }

    public static String getRoleJob() {
        return get("RoleJob");
    }

    public static String getGender() {
        return get("Gender");
    }
}
