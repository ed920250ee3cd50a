// Stand-in for the Mob SDK entry point (com.mob.MobSDK); not the vendor SDK.
// Only records the user's privacy consent; there is no Mob service behind it.
package com.mob;

public class MobSDK {
    private static volatile boolean policyGranted;

    private MobSDK() {
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}
