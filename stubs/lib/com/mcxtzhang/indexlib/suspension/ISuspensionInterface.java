// Stand-in for indexlib's ISuspensionInterface: an item that belongs to a titled (sticky) group.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
