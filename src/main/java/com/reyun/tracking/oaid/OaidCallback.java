package com.reyun.tracking.oaid;

/**
 * Receives the OAID once it is known; isMention is false when none was found ("unknown") or when
 * the value came from the local cache.
 */
public interface OaidCallback {
	/**
	 * oaid is the text "unknown", not null, when none was found.
	 */
	void onResult(String oaid, boolean isMention);
}
