/*
 * Holds eleven role and play-session values as strings, each with a getter and a setter and no
 * logic. Counts and totals such as loginTimes or totalMoneys are text, not numbers, so nothing
 * here sums, compares or bounds them; a caller sending 1500 must pass "1500". The getters are
 * declared before the fields, which Java permits.
 */
package com.lordevan.zshysdk.bean.req;

public class ReqSendServerBody {

    public String getDuration() {
        return duration;
    }

    public String getGameServerId() {
        return gameServerId;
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

    /**
     * This class uses roleLev and heroLevel, while ReqAlipayInitBody and ReqWebPayBody use
     * roleLevel; copying values between them needs an explicit get and set for each field.
     */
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

    /**
     * duration is a String too, so its unit and format are left entirely to the caller.
     */
    private String duration;
    private String gameServerId;
    private String heroLevel;
    private String loginTimes;
    private String roleId;
    private String roleLev;
    private String roleName;
    private String totalMoneys;
    private String totalPowers;
    private String totalStars;
    private String uid;

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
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
