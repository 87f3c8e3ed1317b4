/*
 * Four states whose ordinals run from 0 for NONE to 3 for CANCELED.
 */
package com.evrivel.mobile.eossdk;

public enum LoginState
{
	NONE,
	IN_PROGRESS,
	COMPLETED,
	CANCELED
}
