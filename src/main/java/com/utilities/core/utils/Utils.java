package com.utilities.core.utils;

import com.google.gson.JsonObject;
import com.utilities.core.utils.config.Setting;
import com.utilities.gson.GsonS;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Utils {

	// asks Mojang's profile service (the setting MOJANG_API) for the account's UUID; null when it has no such name or can't be reached
	public static UUID getMojangUUID(String name) {
		try(Reader reader = new InputStreamReader(new URL(Setting.MOJANG_API.getObject() + name).openStream(), StandardCharsets.UTF_8)) {
			JsonObject profile = GsonS.getGson().fromJson(reader, JsonObject.class);
			
			if(profile == null) return null;
			
			return UUID.fromString(profile.get("id").getAsString().replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5"));
		} catch(Exception e) {
			return null;
		}
	}

}
