package com.renlavia.StupidHumanCastles.Model.Helpers;

import java.util.UUID;

/**
 * Hands out unique names. Callers compare the names with ==, so every call returns a new string.
 */
public class GUID
{
	public static String get()
	{
		return UUID.randomUUID().toString();
	}
}
