/*
 * Holds the role, server and product details of one payment request as public fields with no
 * checks, and can be written out through java.io.Serializable.
 */
package com.renletro.game.bean;

import java.io.Serializable;

public class YNSDKPayInfo implements Serializable {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public String partyName;
    public String balance;
    public String vipLevel;
    public String orderId;
    public String productId;
    public String productName;
    public String productDesc;
    public int amount;
    public String ext;
    public String pid;
    public String currencyName;
    public String ratio;
}
