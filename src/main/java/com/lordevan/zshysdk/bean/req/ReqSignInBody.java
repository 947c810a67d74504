/*
 * Sign-in body for a role on a server, filled through setters; type is a plain string whose values
 * the caller chooses, and unset fields stay null.
 */
package com.lordevan.zshysdk.bean.req;

/**
 * 签到请求体。
 */
public class ReqSignInBody {

    private String uid;
    private String serverId;
    private String type;
    private String roleId;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
