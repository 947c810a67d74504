/*
 * Plain serializable holder for one game role: its id, name, level and hero level, the server it
 * is on, the owning user id, and play statistics such as login times, duration and totals. Every
 * field is a String that stays null until its setter runs. No value is parsed or checked, so
 * numeric data comes in and goes out as text.
 */
package com.lordevan.zshysdk.bean.cp;

import java.io.Serializable;

/**
 * It has no custom serialization hooks, so default Java serialization writes every field, uid
 * included.
 */
public class RoleInfo implements Serializable {
    private String roleId;                      // 角色id
    private String roleName;                    // 角色名字
    /**
     * The level is a string, so any comparison of two levels would be textual; for example, "10"
     * sorts before "9".
     */
    private String roleLev;                     // 角色等级
    private String heroLevel;
    private String gameServerId;                // 区id
    private String gameServerName;              // 区名称
    private String uid;                         // 当前登陆玩家的id

    /**
     * These statistics are text too; any numeric meaning is left to the code that fills and reads
     * them.
     */
    private String loginTimes;
    private String duration;
    private String totalMoneys;
    private String totalPowers;
    private String totalStars;

    public String getDuration() {
        return duration;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public String getGameServerName() {
        return gameServerName;
    }

    public String getHeroLevel() {
        return heroLevel;
    }

    public String getLoginTimes() {
        return loginTimes;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLev() {
        return roleLev;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getTotalMoneys() {
        return totalMoneys;
    }

    public String getTotalPowers() {
        return totalPowers;
    }

    public String getTotalStars() {
        return totalStars;
    }

    public String getUid() {
        return uid;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public void setHeroLevel(String heroLevel) {
        this.heroLevel = heroLevel;
    }

    public void setLoginTimes(String loginTimes) {
        this.loginTimes = loginTimes;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLev(String roleLev) {
        this.roleLev = roleLev;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setTotalMoneys(String totalMoneys) {
        this.totalMoneys = totalMoneys;
    }

    public void setTotalPowers(String totalPowers) {
        this.totalPowers = totalPowers;
    }

    public void setTotalStars(String totalStars) {
        this.totalStars = totalStars;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
