/*
 * Callback pair: onSuccess gets a PlatformSubsidyInfo, onError gets a String.
 */
package com.bradatra.fumubang.domain;

public interface GetPlatformSubsidyListener {

	public void onSuccess(PlatformSubsidyInfo platformSubsidyInfo);
	
	public void onError(String network_error);
}
