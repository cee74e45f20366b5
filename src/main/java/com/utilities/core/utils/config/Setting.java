/*
 * Configuration values keyed by path in Core.settings. getObject returns the raw stored value and
 * leaves the cast to the caller, e.g. Boolean for CLEAR_CHAT_MESSAGE.
 */
package com.utilities.core.utils.config;

import com.utilities.core.Core;

public enum Setting
{	
	BROADCAST_MESSAGE_COLOUR("BROADCAST_MESSAGE_COLOUR", "&6"),
	CLEAR_CHAT_MESSAGE("CLEAR_CHAT_MESSAGE", true),
	MOJANG_API("MOJANG_API", "https://api.mojang.com/users/profiles/minecraft/");
	
	private String path;
	private Object objectDefault;
	
	private Setting(String path, Object objectDefault)
	{
		this.path = path;
		this.objectDefault = objectDefault;
	}
	
	public String getPath()
	{
		return path;
	}
	
	/**
	 * getObject never falls back to this default.
	 */
	public Object getDefault()
	{
		return objectDefault;
	}
	
	public Object getObject()
	{
		return Core.settings.getConfig().get(path);
	}
}
