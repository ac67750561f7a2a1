/*
 * Wraps a response envelope made of a result code, a message, error text and three payload slots.
 * convert2Obj fills it from a JSONObject; callers then read the code and pick the payload from the
 * getters.
 */
package com.cyvinor.user.master.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonModel
{
	/**
	 * Stays null until it is set, because the getter returns Integer while the setter takes an
	 * int.
	 */
	private Integer _resultCode;// 结果编码
	private String _message;// 结果信息
	private String _error;// 错误信息
	/**
	 * Holds whatever org.json get returned for the key, such as a JSONObject, a JSONArray, a
	 * String or a number.
	 */
	private Object _data;// 数据
	private Object _dataReserve1;// 数据
	private Object _dataReserve2;// 数据

	public Object get_dataReserve2() {
		return _dataReserve2;
	}

	public void set_dataReserve2(Object _dataReserve) {
		this._dataReserve2 = _dataReserve;
	}

	public Object get_dataReserve1() {
		return _dataReserve1;
	}

	public void set_dataReserve1(Object _dataReserve) {
		this._dataReserve1 = _dataReserve;
	}

	public Integer get_resultCode()
	{
		return _resultCode;
	}

	public void set_resultCode(int _resultCode)
	{
		this._resultCode = _resultCode;
	}

	public String get_message()
	{
		return _message;
	}

	public void set_message(String _message)
	{
		this._message = _message;
	}

	public String get_error()
	{
		return _error;
	}

	public void set_error(String _error)
	{
		this._error = _error;
	}

	public Object get_data()
	{
		return _data;
	}

	public void set_data(Object _data)
	{
		this._data = _data;
	}

	public void convert2Obj(JSONObject json) throws JSONException
	{
		// Each key is copied only when it is present and not JSON null, so absent keys leave
		// earlier values intact; a resultCode that is not numeric makes getInt throw
		// JSONException.
		if (!json.isNull("resultCode"))
			this.set_resultCode(json.getInt("resultCode"));
		if (!json.isNull("message"))
			this.set_message(json.getString("message"));
		if (!json.isNull("error"))
			this.set_error(json.getString("error"));
		if (!json.isNull("data"))
			this.set_data(json.get("data"));
		if (!json.isNull("dataReserve1"))
			this.set_dataReserve1(json.get("dataReserve1"));
		if (!json.isNull("dataReserve2"))
			this.set_dataReserve2(json.get("dataReserve2"));

	}

	@Override
	public String toString()
	{
		return "JsonModel [_resultCode=" + _resultCode + ", _message=" + _message + ", _error=" + _error + ", _data=" + _data + ", _dataReserve1="
				+ _dataReserve1 + ", _dataReserve2=" + _dataReserve2 + "]";
	}

}
