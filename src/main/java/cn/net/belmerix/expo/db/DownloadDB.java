/*
 * Runs one background sync of the local SQLite content against the server. doInBackground
 * registers the device once and keeps the credentials in shared preferences, then logs in for a
 * token. It next applies the server's list of deleted rows and then upserts changed rows, each
 * request carrying the timestamp saved after the previous successful pass. Table and column names
 * come from DatabaseTable, and the UI learns of progress through Handler message 1 (newest app
 * version stored) and message 2 (update pass finished). All steps run in sequence on the task's
 * worker thread and share the singleton database from MyDatabase.
 */
package cn.net.belmerix.expo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.net.belmerix.dialog.ExceptionDialog;
import cn.net.belmerix.expo.constant.Variable;
import cn.net.belmerix.expo.utils.ImageUtils;
import cn.net.belmerix.expo.utils.GetPhoneInfo;
import cn.net.belmerix.expo.utils.URLSet;
import cn.net.belmerix.https.OkHttpHelper;
import cn.net.belmerix.interf.IFUpdateLog;
import cn.net.belmerix.util.L;
import cn.net.belmerix.util.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadDB extends AsyncTask<String, Integer, String> implements IFUpdateLog
{

	private final String TAG = "DownloadDB";
	ExceptionDialog dialog;
	Context context;
	SQLiteDatabase db;
	OkHttpHelper okhttphelper;
	GetPhoneInfo phoneInfo;
	/**
	 * Receives message 1 after the delete response is read and message 2 after the update pass;
	 * both sends call it directly, so a handler must be supplied.
	 */
	private Handler oHandler = null;

	public DownloadDB(Context context, Handler oHandler)
	{
		this.context = context;
		this.oHandler = oHandler;
		okhttphelper = OkHttpHelper.getmInstance();
		phoneInfo = new GetPhoneInfo(context);
		GetPhoneInfo.getPhoneInfo(); // fills the fields the register and login URLs send
		db = MyDatabase.getInstance(context);
	}

	@Override
	protected String doInBackground(String... params)
	{
		// The flag is written only by register on a status of 0, so a device whose registration
		// failed tries again on the next run.
		Boolean registered = (Boolean) SPUtils.get(context, "hasRegister", false);
		Log.i(TAG, "registered: " + registered);

		if (!registered)
		{
			if (register(context))
			{
				Log.i(TAG, "regisger success!............................");
				if (login(context))
				{
					getDelete(context);
					getUpdate(context);
				}
			} else
			{
				// When registration fails nothing else runs: there is no login, and both
				// timestamps keep their old values.
				showNetworkExceptionDialog(context);
			}
		} else
		{
			if (login(context))
			{
				// Deletes run before updates, so a row that appears in both responses ends up
				// present, reinserted by the update pass.
				getDelete(context);
				getUpdate(context);
			}
		}

		return null;
	}

	public void downloadNeededImages(final String server, final String imageDownloadPath)
	{
		ImageUtils imageUtil = new ImageUtils(context, server, imageDownloadPath);
		imageUtil.downloadInitImages();
	}

	/**
	 * Writes the timestamp to every row of server. If the response has no timestamp field, the
	 * JSONException is only printed and the old value stays, so the next request covers the same
	 * range.
	 */
	public void saveTimeStampdelete(Context context, String result)
	{
		try
		{
			JSONObject json = new JSONObject(result);
			String timeStamp = json.getString("timestamp");
			SQLiteDatabase db = MyDatabase.getInstance(context);
			String sql = "update server set timestampdelete=?";
			Log.i(TAG, sql + " " + timeStamp);
			db.execSQL(sql, new Object[] { timeStamp });

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public void saveTimeStampupdate(Context context, String result)
	{
		try
		{
			JSONObject json = new JSONObject(result);
			String timeStamp = json.getString("timestamp");
			SQLiteDatabase db = MyDatabase.getInstance(context);
			String sql = "update server set timestampupdate=?";
			Log.i(TAG, "save timestamp update:" + sql + " " + timeStamp);
			db.execSQL(sql, new Object[] { timeStamp });

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public Long getTimeStampdelete(Context context)
	{
		SQLiteDatabase db = MyDatabase.getInstance(context);
		String sql = "select timestampdelete from server";

		Cursor cursor = db.rawQuery(sql, null);
		Log.i(TAG, "cursor.getCount():" + cursor.getCount());
		Long timeStamp;
		// With no server row yet, a fixed fallback value is sent instead of a stored one.
		if (cursor.getCount() != 0)
		{
			cursor.moveToFirst();
			timeStamp = cursor.getLong(0);
			Log.i(TAG, "delete timeStamp:" + timeStamp);
			cursor.close();
		} else
		{
			cursor.close();
			timeStamp = 1000000000L;
		}
		return timeStamp;
	}

	public Long getTimeStampupdate(Context context)
	{
		SQLiteDatabase db = MyDatabase.getInstance(context);
		String sql = "select timestampupdate from server";

		Cursor cursor = db.rawQuery(sql, null);
		Log.i(TAG, "get timeStamp update cursor.getCount():" + cursor.getCount());
		Long timeStamp;
		// Same fallback as getTimeStampdelete. The two timestamps advance separately, so a failed
		// update pass does not hold back the delete pass.
		if (cursor.getCount() != 0)
		{
			cursor.moveToFirst();
			timeStamp = cursor.getLong(0);
			Log.i(TAG, "timeStamp:" + timeStamp);
			cursor.close();
		} else
		{
			cursor.close();
			timeStamp = 1000000000L;
		}
		return timeStamp;
	}

	private void getDelete(Context context)
	{
		String token = (String) SPUtils.get(context, "token", "");
		// login has just stored a token, so a fresh login here happens only if that stored token
		// is empty.
		if (TextUtils.isEmpty(token))
		{
			token = getNewToken(context);
		}

		Long timeStamp = getTimeStampdelete(context);
		String URL = URLSet.getDelete(Variable.Server, Variable.Versiontype, timeStamp, token);
		String result = okhttphelper.getResponseString(URL);
		Log.i("result:", result);

		// The version is stored before message 1 is sent, so the handler can read it from
		// preferences.
		SPUtils.put(context, "newestversion", updateAPP(result));
		oHandler.sendEmptyMessage(1);
		deleteDatabase(result);
		saveTimeStampdelete(context, result);
	}

	private void getUpdate(Context context)
	{
		String token = (String) SPUtils.get(context, "token", "");
		if (TextUtils.isEmpty(token))
		{
			token = getNewToken(context);
		}
		Long timeStamp = getTimeStampupdate(context);
		String URL = URLSet.getUpdate(Variable.Server, Variable.Versiontype, timeStamp, token);

		String result = okhttphelper.getResponseString(URL);
		// The timestamp is saved only once every table is written. A pass that fails or stops
		// earlier requests the same range again next time.
		if (saveToDatabase(result))
			saveTimeStampupdate(context, result);
		showUpdateLogNoticifation();
	}

	private void deleteDatabase(String result)
	{
		try
		{
			db = MyDatabase.getInstance(context);
			JSONObject json = new JSONObject(result);
			DatabaseTable.initHashMap();
			// Tables absent from the response are skipped here, unlike in saveToDatabase.
			for (int i = 0; i < DatabaseTable.tables.length; i++)
			{
				JSONArray jsonArray;
				try
				{
					// 如果没有这个表json返回会失败
					jsonArray = json.getJSONArray(DatabaseTable.tables[i]);
				} catch (JSONException e)
				{
					continue;
				}
				Log.i("DownloadDB", "删除　" + DatabaseTable.tables[i] + " " + jsonArray.length() + "条" + "\n" + jsonArray);

				String[] columns = DatabaseTable.hashmap.get(DatabaseTable.tables[i]);
				if (columns == null)
					continue;
				for (int j = 0; j < jsonArray.length(); j++)// 每一行
				{
					String strvalues[] = new String[1];

					for (int k = 0; k < columns.length; k++)// 每一列
					{
						// Each listed row is deleted by its first column alone. For example, a
						// place entry with placeid 12 runs a delete from place where placeid=12,
						// and the entry's other fields are not used.
						strvalues[0] = jsonArray.getJSONObject(j).getString(columns[0]);
						db.delete(DatabaseTable.tables[i], columns[0] + "=?", strvalues);
					}

				}

			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	private boolean saveToDatabase(String result)
	{
		try
		{
			JSONObject json = new JSONObject(result);
			DatabaseTable.initHashMap();
			Log.i(TAG, "table number:" + DatabaseTable.tables.length);
			for (int i = 0; i < DatabaseTable.tables.length; i++)
			{
				// Unlike the delete pass, a missing table array throws here, and the outer catch
				// ends the whole pass. Tables later in the list are then not written, and the
				// update timestamp is not saved.
				JSONArray jsonArray = json.getJSONArray(DatabaseTable.tables[i]);
				Log.i("DownloadDB", "更新 " + DatabaseTable.tables[i] + " " + jsonArray.length() + "条" + "\n" + jsonArray);

				String[] columns = DatabaseTable.hashmap.get(DatabaseTable.tables[i]);
				if (columns == null) continue;

				/**
				 * 计算place的条数,用来更新log，log保存在UpdateLog单例中
				 */
				if (DatabaseTable.tables[i].equals("place"))
				{
					// The counts are recorded before that table's rows are written, so they are
					// set even if a later table aborts the pass.
					UpdateLog.getInstance().setPlaceCount(jsonArray.length());
				}
				/**
				 * 计算 message的条数。
				 */
				if (DatabaseTable.tables[i].equals("message"))
				{
					UpdateLog.getInstance().setMessageCount(jsonArray.length());
				}

				for (int j = 0; j < jsonArray.length(); j++)// 每一行
				{
					ContentValues cv = new ContentValues();
					for (int k = 0; k < columns.length; k++)// 插入每一列
					{
						// A column missing from a row's JSON throws here and is left out of the
						// ContentValues. Since replace removes the conflicting row before
						// inserting, that column takes its default rather than keeping its old
						// value.
						try
						{
							String temp = jsonArray.getJSONObject(j).getString(columns[k]);
							// 如果是null字符串，就转为null值，（不是方括号里的每一项值都是包含双引号的字符串）
							if (temp.equals("null"))
							{
								temp = null;
							}
							cv.put(columns[k], temp);
						} catch (Exception e)
						{
						}

					}
					// 直接用replace在有主键的情况下一句代码就能处理插入更新操作了。
					db.replace(DatabaseTable.tables[i], null, cv);
				}
			}
			// Reached only after every table in the list was present and processed. Any other
			// exception, such as a failing replace, also lands in the catches below and returns
			// false.
			return true;
		} catch (JSONException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	// 网络异常时不作通知
	private void showNetworkExceptionDialog(Context context)
	{
	}

	/**
	 * Sends the same request as login but returns the token. It returns an empty string when the
	 * status is not 0 or the reply cannot be parsed, and the caller then sends its request with
	 * that empty token.
	 */
	private String getNewToken(Context context)
	{
		String user = (String) SPUtils.get(context, "sysUser", "");
		String pass = (String) SPUtils.get(context, "sysPass", "");

		String server = Variable.Server;
		String authCode = Variable.Authcode;
		String version = Variable.Versiontype;
		String URL = URLSet.LoginURL(
				server, authCode, version, user, pass,
				phoneInfo.macAddress, phoneInfo.brand, phoneInfo.model, phoneInfo.host, phoneInfo.user, phoneInfo.device);

		String loginResult = okhttphelper.getResponseString(URL);
		try
		{
			JSONObject json = new JSONObject(loginResult);
			if (json.getString("status").equals("0"))
			{
				SPUtils.put(context, "token", json.getString("token"));
				return json.getString("token");
			} else
			{
				showNetworkExceptionDialog(context);
				return "";
			}

		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Uses the credentials that register saved. A status of 0 stores the token; any failure,
	 * including a network or parse exception, returns false so that doInBackground skips both sync
	 * passes.
	 */
	private boolean login(Context context)
	{
		String user = (String) SPUtils.get(context, "sysUser", "");
		String pass = (String) SPUtils.get(context, "sysPass", "");

		String server = Variable.Server;
		String authCode = Variable.Authcode;
		String versionType = Variable.Versiontype;
		String URL = URLSet.LoginURL(server, authCode, versionType, user, pass,
				phoneInfo.macAddress, phoneInfo.brand, phoneInfo.model, phoneInfo.host, phoneInfo.user, phoneInfo.device);

		try
		{
			String loginResult = okhttphelper.getResponseString(URL);
			JSONObject json = new JSONObject(loginResult);
			if (json.getString("status").equals("0"))
			{
				SPUtils.put(context, "token", json.getString("token"));
				return true;
			} else
			{
				showNetworkExceptionDialog(context);
				return false;
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 向服务器注册，成功时保存返回的用户名和密码。
	 */
	public boolean register(Context context)
	{
		String server = Variable.Server;
		String authCode = Variable.Authcode;
		String version = Variable.Versiontype;
		String URL = URLSet.RegisterURL(server, authCode, version,
				phoneInfo.macAddress, phoneInfo.brand, phoneInfo.model, phoneInfo.host, phoneInfo.user, phoneInfo.device);

		String result_Regis = okhttphelper.getResponseString(URL);
		try
		{
			JSONObject json = new JSONObject(result_Regis);
			if (json.getString("status").equals("0"))
			{
				/**
				 * 状态为0也就是注册成功的时候，才能保存用户名和密码。
				 */
				SPUtils.put(context, "hasRegister", true);
				SPUtils.put(context, "sysUser", json.getString("user"));
				SPUtils.put(context, "sysPass", json.getString("pass"));
				return true;
			} else
			{
				return false;
			}

		} catch (Exception e)
		{
			// Any exception, from the request or from parsing, ends here and returns false.
			L.e("register exception:" + e.getLocalizedMessage());
		}
		return false;
	}

	@Override
	public void showUpdateLogNoticifation()
	{
		// Message 2 is sent whether or not the update pass saved anything.
		oHandler.sendEmptyMessage(2);
	}

	/**
	 * Returns the server's newestversion, or an empty string when the field is absent, so
	 * preferences always receive a string.
	 */
	private String updateAPP(String result)
	{
		String newestversion = "";
		try
		{
			newestversion = new JSONObject(result).getString("newestversion");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		if (newestversion == null || newestversion.equals(""))
		{
			return "";
		}
		return newestversion;
	}
}
