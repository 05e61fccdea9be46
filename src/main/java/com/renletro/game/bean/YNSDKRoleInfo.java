/*
 * Holds a game role's identity, server, level, balance and two time values as public, unchecked
 * fields, and is Java-serializable.
 */
package com.renletro.game.bean;

import java.io.Serializable;

public class YNSDKRoleInfo implements Serializable {
    public String roleId;
    public String roleName;
    public String serverName;
    public String serverId;
    public String roleType;
    public int roleLevel;
    public String partyName;
    public String balance;
    public String vipLevel;
    public long roleCTime;
    public long rolechangeTime;
}
