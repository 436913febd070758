/*
 * Records collect actions in the local SQLite table upload_collect and later sends the new ones to
 * the server. saveCollect writes the rows. uploadCollect reads the upload timestamp kept in the
 * server table, gathers the rows newer than it into a JSON array, and sends that array through
 * OkHttpHelper as part of a GET URL.
 */
package cn.net.belmerix.useraction;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.net.belmerix.expo.utils.URLSet;
import cn.net.belmerix.https.OkHttpHelper;
import cn.net.belmerix.https.SpotsCallBack;

import com.squareup.okhttp.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserActionTool {
	private static final String TAG = "UserActionTool";

	/**
	 * REPLACE overwrites a row only when it clashes with a unique constraint of the table;
	 * otherwise it inserts a new row. All four values are bound as strings.
	 */
	public static void saveCollect(SQLiteDatabase db, String typeid, long timestamp, String type, int collect){
        String sql = "replace into upload_collect  ('typeid','timestamp','type','collect') values (?,?,?,?)";
        db.execSQL(sql, new String[]{typeid,String.valueOf(timestamp),type, String.valueOf(collect)});
    }

	public static void uploadCollect(Context context, SQLiteDatabase db, String server, String token) {
		String sql;
		Cursor c;
		Cursor serverCursor;
		JSONArray jsonArray = new JSONArray();

		sql = "select * from server";
		serverCursor = db.rawQuery(sql, null);
		// If the server table is empty, nothing is uploaded. Only its first row is read.
		if (serverCursor.getCount() != 0) {
			serverCursor.moveToFirst();
			String uploaded_timestamp = serverCursor.getString(serverCursor.getColumnIndexOrThrow("timestamp_upload_collect"));
			// The comparison is strict. With a stored timestamp of 1000, a row at 1000 is skipped
			// and a row at 1001 is sent.
			sql = "select * from upload_collect where timestamp>" + uploaded_timestamp;
			c = db.rawQuery(sql, null);
			// Each row becomes an object with id, value and type. A row whose column lookup or
			// JSON put throws is skipped, and the loop goes on.
			while (c.moveToNext()) {
				JSONObject json = new JSONObject();
				try {
					json.put("id", c.getString(c.getColumnIndexOrThrow("typeid")));
					json.put("value", c.getString(c.getColumnIndexOrThrow("collect")));
					json.put("type", c.getString(c.getColumnIndexOrThrow("type")));
					jsonArray.put(json);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			c.close();
			Log.i(TAG, jsonArray.toString());
			try {
				String uploadURL = URLSet.upload_like(server, jsonArray, token);
				Log.i(TAG, uploadURL);

				OkHttpHelper okHttpHelper = OkHttpHelper.getmInstance();

				okHttpHelper.get(uploadURL, new SpotsCallBack<String>(context) {
					@Override
					public void onSuccess(Response response, String result) {
						Log.i(TAG, "callBack:" + result);
						try {
							// A reply that is not JSON is caught here and only printed.
							JSONObject jsonObject = new JSONObject(result);
							jsonObject.getInt("status");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Response response, int errorNo, Exception e) {
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The cursor is closed whether or not the server table had a row.
		serverCursor.close();
	}
}
