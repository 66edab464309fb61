/*
 * Gson deserializer for ResponseData whose JSON arrives as a string. The string is parsed again
 * and mapped onto the class named in the constructor, looked up by reflection. A missing class
 * yields null instead of an error. The Gson instance used for the inner mapping is static and
 * shared by all instances.
 */
package com.huawei.netecosolar.impl;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.huawei.netecosolar.domain.ResponseData;

import java.lang.reflect.Type;

public class ResponseDataTypeAdapter implements JsonSerializer<ResponseData>, JsonDeserializer<ResponseData> {
	/**
	 * 返回对象的类的名称
	 */
	private String className;
	private static Gson gson = new Gson();

	public ResponseDataTypeAdapter(String className) {
		this.className = className;
	}

	public ResponseData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		ResponseData resp = null;
		try {
			// 将返回的字符串转换成gsonElement对象
			// The element is a quoted JSON string whose text is parsed, e.g. "{\"a\":1}" becomes
			// {"a":1}; escapes inside values keep their meaning.
			json = new JsonParser().parse(json.getAsString());
			// The named class must be a ResponseData type, or the cast throws ClassCastException.
			resp = (ResponseData) gson.fromJson(json, Class.forName(className));
		} catch (ClassNotFoundException e) {
		}
		return resp;
	}

	public JsonElement serialize(ResponseData src, Type typeOfSrc, JsonSerializationContext context) {
		return null;
	}

}
