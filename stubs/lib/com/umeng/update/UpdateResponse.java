// Stand-in for the Umeng update check result (com.umeng.update.UpdateResponse); not the vendor SDK.
package com.umeng.update;

public class UpdateResponse {
    /** Release notes shown in the update dialog. */
    public String updateLog;
}
