// Stand-in for the Huawei Ads SDK's reward that a watched reward ad grants.
package com.huawei.hms.ads.reward;

public class Reward {
    private final String name;
    private final int amount;

    public Reward(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "Reward{" + name + " x" + amount + "}";
    }
}
