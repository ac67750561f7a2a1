package com.blueware.agent.android.instrumentation;

import com.google.gson.Gson;

/**
 * Stand-in for the Blueware/OneAPM agent's Gson hook (no registry serves it): hands the call on
 * to Gson without measuring anything.
 */
public class GsonInstrumentation {

	public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}
}
