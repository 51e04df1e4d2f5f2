package com.reyun.game.sdk;

/**
 * Used to represent the user's gender.
 * <ul>
 * <li>{@link Gender#M}</li>
 * <li>{@link Gender#F}</li>
 * <li>{@link Gender#O}</li>
 * <li>{@link Gender#UNKNOWN}</li>
 * </ul>
 *
 */
public enum Gender {

	/**
	 * Gender values passed to the SDK; UNKNOWN covers an unset gender.
	 */
	M,
	F,
	O,
	UNKNOWN,
}
