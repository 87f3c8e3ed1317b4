/*
 * Immutable key naming one overlay browser by instance id and browser id; equality and hashing use
 * both fields so it serves as a map key, and ids print as unsigned.
 */
package com.evrivel.mobile.eossdk;

import encoded.strings.StringDecoder;

import java.util.Objects;

// Represents a unique eos_overlays "Browser" differentiated by instance and browser id.
public final class EOSOverlayId
{
	public final long InstanceId;
	public final long BrowserId;

	public EOSOverlayId(long instanceId, long browserId)
	{
		InstanceId = instanceId;
		BrowserId = browserId;
	}

	public static String UnknownBrowserIdString(long instanceId)
	{
		// Same prefix and unsigned instance id as toString, for log lines where no browser id is
		// known.
		return "[I:" + Long.toUnsignedString(instanceId) + StringDecoder.decode(1237);
	}

	@Override
	public boolean equals(Object other)
	{
		if (this == other) return true;
		if (other == null || getClass() != other.getClass()) return false;
		EOSOverlayId that = (EOSOverlayId) other;
		return InstanceId == that.InstanceId && BrowserId == that.BrowserId;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(InstanceId, BrowserId);
	}
	
	@Override
	public String toString()
	{
		// Unsigned printing keeps large ids readable, so -1 shows as 18446744073709551615.
		return "[I:" + Long.toUnsignedString(InstanceId) +
			" B:" + Long.toUnsignedString(BrowserId) + "]";
	}
}
