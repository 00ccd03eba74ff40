/*
 * Mutable data holder for one purchase of a game item: item id, name, description, price and
 * count, plus the server, role and order it belongs to. Every string starts as an empty string
 * rather than null, the count starts at 1 and the price at 0. The price is kept as an integer in
 * hundredths of a yuan, and getPropsPriceAtYuan turns it into a two-decimal string.
 */
package com.bririnix.baselibrary.entity;

public class GamePropsInfo {
    private String serverId = "";
    private String propsId = "";
    private String propsName = "";
    private int propsPrice = 0;
    /**
     * Defaults to one unit; nothing here ties the count to propsPrice.
     */
    private int propsNumber = 1;
    private String propsDesc = "";

    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String serverName = "";


    private String extend = "";
    private String gameOrderId = "";

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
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


    public String getPropsName() {
        return propsName;
    }

    public void setPropsName(String propsName) {
        this.propsName = propsName;
    }

    public int getPropsPrice() {
        return propsPrice;
    }
    //充值的总价，1（元）*100，所以对应（分）
    public String getPropsPriceAtYuan(){
       // Multiplies by 0.01 as a double, narrows to float and formats with two decimals: 1999
       // becomes "19.99" and 5 becomes "0.05". String.format uses the default locale, so the
       // decimal mark can be a comma.
       return String.format("%.2f", (float)(propsPrice*0.01));
    }

    public void setPropsPrice(int propsPrice) {
        this.propsPrice = propsPrice;
    }

    public int getPropsNumber() {
        return propsNumber;
    }

    public void setPropsNumber(int propsNumber) {
        this.propsNumber = propsNumber;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getPropsId() {
        return propsId;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public String getPropsDesc() {
        return propsDesc;
    }

    public void setPropsDesc(String propsDesc) {
        this.propsDesc = propsDesc;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    @Override
    public String toString() {
        // The text starts with a comma after the brace and prints serverName under the label
        // gameServer and serverId under zoneId. It leaves out the role fields and gameOrderId.
        return "GamePropsInfo{" +
                ", extend='" + extend + '\'' +
                ", gameServer='" + serverName + '\'' +
                ", propsName='" + propsName + '\'' +
                ", propsDesc='" + propsDesc + '\'' +
                ", propsPrice=" + propsPrice +
                ", propsNumber=" + propsNumber +
                ", zoneId='" + serverId + '\'' +
                ", propsId='" + propsId + '\'' +

                '}';
    }
}
