/*
 * Serializable record of one custom analytics event: app, user, device, session and network
 * details as strings, a long timestamp and a JSON array of attributes. JSONArray is not
 * Serializable, so the field is transient, and the writeObject and readObject hooks carry it
 * through the stream as its JSON text.
 */
package com.raldefen.onlinefinance.data_point;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class DataCustomEventPoint implements Serializable
{
	public static final long serialVersionUID = 100000000L;
	public String appkey = "YOUR_APP_KEY";
	public String type = "";
	public String user_id = "";
	public String device_id = "";
	public String platform = "";
	public String event_id = "";
	public String event_entry = "";
	public String ip = "";
	public String location = "";
	public String session_id = "";
	public String app_version = "";
	public String channel = "";
	public String net = "";
	public String carrier = "";
	public String os = "";
	public String os_version = "";
	public long time = 0L;	
	public transient JSONArray attributes;

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();
		// Written right after the default fields, so readObject must read it at that same point. A
		// null array goes out as a null object.
		out.writeObject(attributes == null ? null : attributes.toString());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		try
		{
			String json = (String) in.readObject();
			attributes = json == null ? null : new JSONArray(json);
		}
		catch (OptionalDataException e)
		{
			attributes = null;
		}
		catch (JSONException e)
		{
			// Bad JSON text is rethrown as IOException, one of the exceptions readObject declares.
			throw new IOException(e.toString());
		}
	}
}
