/*
 * Keeps one shared SQLiteDatabase in a static field and can seed the database file from a bundled
 * raw resource. getInstance hands every caller the same connection while it is open, and opens a
 * new one through DBOpenHelper when none is open. initDataBase copies only when no file exists
 * yet, so it has to run before anything creates the database file if the bundled copy is wanted.
 */
package cn.net.belmerix.expo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.net.belmerix.expo.constant.MyConst;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyDatabase
{
	public static SQLiteDatabase db;
	Context context;
	String TAG = "MyDatabase";

	public MyDatabase(Context context)
	{
		this.context = context;
	}

	public static SQLiteDatabase getInstance(Context context)
	{
		// A closed connection is replaced rather than returned, so a caller that closes db does
		// not break later callers.
		if (db != null && db.isOpen())
		{
			return db;
		} else
		{
			db = new DBOpenHelper(context).getMyWritableDatabase();
			return db;
		}
	}

	/**
	 * 需要拷贝且数据库文件不存在时，从raw资源拷贝数据库
	 */
	public void initDataBase(boolean isCopyDatabase,int databaseRawID)
	{
		String dPath = context.getDatabasePath(MyConst.databaseName).getPath();
		if (isCopyDatabase)
		{
			// An existing file, holding whatever earlier syncs wrote, is never overwritten here.
			if (!new File(dPath).exists())
			{
				CopyAndLoadDB(databaseRawID);
			}
		}
	}

	/**
	 * Copies the bundled raw database into the app's databases folder
	 */
	public void CopyAndLoadDB(int databaseRawID)
	{
		String dPath = context.getDatabasePath(MyConst.databaseName).getPath();
		Log.i(TAG, "copy dataBase");
		File file = new File(dPath);
		if (file.exists())
		{
			file.delete();
		}
		// On first run the databases folder may not exist yet.
		file.getParentFile().mkdirs();
		InputStream is = context.getResources().openRawResource(databaseRawID);
		try
		{
			FileOutputStream os = new FileOutputStream(dPath);
			byte[] buffer = new byte[1024];
			int count = 0;
			// read returns -1 at end of stream, which also ends the loop; the file is written up
			// to 1024 bytes at a time.
			while ((count = is.read(buffer)) > 0)
			{
				os.write(buffer, 0, count);
			}
			is.close();
			os.close();
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
