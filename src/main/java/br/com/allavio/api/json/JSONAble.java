/*
 * Declares two-way conversion between an element type T and org.json objects, arrays or unparsed
 * JSON text, where every method declares JSONException.
 */
package br.com.allavio.api.json;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface JSONAble<T> {
	public JSONObject toJSON() throws JSONException;
	public JSONArray toJSONArray(Collection<T> list) throws JSONException;
	public T fromJSON(JSONObject jobj) throws JSONException;
	public List<T> fromJSONArray(JSONArray jarr) throws JSONException;
	/**
	 * These String overloads take raw JSON text instead of an already parsed JSONObject or
	 * JSONArray.
	 */
	public T fromJSON(String jstr) throws JSONException;
	public List<T> fromJSONArray(String jstr) throws JSONException;
}
