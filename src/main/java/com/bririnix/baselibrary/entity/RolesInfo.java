/*
 * Mutable record of one game role: the ids and names of the role, zone and guild, its balance,
 * level, VIP level, combat value and a submit type, all held as strings. Every field starts as an
 * empty string, so getters return "" rather than null until set. toString lists all ten fields in
 * declaration order.
 */
package com.bririnix.baselibrary.entity;

public class RolesInfo {
    /**
     * Fields have package access rather than private access, so code in this package can read or
     * write them without the setters.
     */
    String roleId = "";

    String roleName = "";

    /**
     * Balance, levels and combat value are stored as text; nothing here parses or validates them.
     */
    String balance = "";

    String leval = "";

    String vipLevel = "";

    String zoneId = "";

    String zoneName = "";

    String guildName = "";

    /**
     * No set of allowed values is enforced; any string is kept as given.
     */
    String submitType = "";
    String roleCombat = "";

    @Override
    public String toString() {
        return "RolesInfo{" +
                "roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", balance='" + balance + '\'' +
                ", leval='" + leval + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", guildName='" + guildName + '\'' +
                ", submitType='" + submitType + '\'' +
                ", roleCombat='" + roleCombat + '\'' +
                '}';
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getLeval() {
        return leval;
    }

    public void setLeval(String leval) {
        this.leval = leval;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }

    public String getRoleCombat() {
        return roleCombat;
    }

    public void setRoleCombat(String roleCombat) {
        this.roleCombat = roleCombat;
    }
}
