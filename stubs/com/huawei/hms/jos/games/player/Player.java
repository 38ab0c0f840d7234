// Stand-in for Huawei game services' player.
package com.huawei.hms.jos.games.player;

public class Player {
    private final String displayName;
    private final String unionId;
    private final String openId;

    public Player(String displayName, String unionId, String openId) {
        this.displayName = displayName;
        this.unionId = unionId;
        this.openId = openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getOpenId() {
        return openId;
    }
}
