/*
 * Looks up a string in the translation table and returns its text in the current UI language set
 * in Variable.Language. Each public method chooses its own result for the case where no distinct
 * translation exists. Overloads without a database parameter get the database from
 * MyDatabase.getInstance, using the context passed to the constructor, and store it in the static
 * db field. Overloads that take a SQLiteDatabase query the caller's handle instead. Every query
 * binds the input against the original column, reads only the first matching row, and closes the
 * cursor before returning.
 */
package cn.net.belmerix.expo.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.net.belmerix.expo.constant.Variable;

/**
 * 
 * 翻译db中字段的小工具类。  
 */
public class TranslateTool {
	private final String TAG="TranslateTool";
	 
	/**
	 * Static, so the context and database last set by any instance are shared by all instances.
	 */
	static Context context;
	static SQLiteDatabase db;
    /**
     * Set once at construction to the language other than Variable.Language; a later change to
     * Variable.Language does not update it.
     */
    String oppositeLanguage;
	
	public TranslateTool(Context context){
		
		this.context=context;
		  
		if(Variable.Language.equals("chinese")){
			oppositeLanguage="english";
		}else{
			oppositeLanguage="chinese";
		}
		
	}

	
	/**
	 *@param original:原文字符串
	 *@return 返回翻译的字符串。如果translation表中没有查找到翻译，则返回空串
	 */
	public String translate(String original){
		if(original==null)
			return "";
		// Both queries fall back through IFNULL: first the chosen language column, then the other
		// language, then original itself. Because the WHERE clause matches original against a
		// bound non-null value, title0 is never SQL NULL. Example: with language chinese, a NULL
		// chinese and an english of Hall give Hall.
		String chinesesql="SELECT distinct *,IFNULL(t1.chinese,IFNULL(t1.english,original)) as title0 from translation as t1 where original=?";
		String englishSql="SELECT distinct *,IFNULL(t1.english,IFNULL(t1.chinese,original)) as title0 from translation as t1 where original=?";
		String translatesql;
		if(Variable.Language.equals("chinese"))
			translatesql=chinesesql;
		else
			translatesql=englishSql;
		db=MyDatabase.getInstance(context);
		Cursor cursor=db.rawQuery(translatesql,new String[]{original});
		try {
			// A missing match, or an exception while counting rows, yields an empty string rather
			// than null.
			if(cursor.getCount()==0){
				cursor.close();
				return "";
			}
		} catch (Exception e) {
			Log.w(TAG, e.toString());
			return "";
		}
		cursor.moveToFirst();
		String result=cursor.getString(cursor.getColumnIndexOrThrow("title0"));
		cursor.close();
		// A row whose two language columns are both NULL resolves to original, so it is reported
		// as no translation with an empty string.
		if(result.equals(original))
			return "";
		return result;
	}
	
	// 给定db，对原字符串进行匹配翻译
	public String translate(String original, SQLiteDatabase db) {
		// Unlike the single-argument form, this one has no null check and no exception guard, and
		// it leaves the static db field untouched.
		String chinesesql="SELECT distinct *,IFNULL(t1.chinese,IFNULL(t1.english,original)) as title0 from translation as t1 where original=?";
		String englishSql="SELECT distinct *,IFNULL(t1.english,IFNULL(t1.chinese,original)) as title0 from translation as t1 where original=?";
		String translatesql;
		if(Variable.Language.equals("chinese"))
			translatesql=chinesesql;
		else
			translatesql=englishSql;
		Cursor cursor=db.rawQuery(translatesql,new String[]{original});
		if(cursor.getCount()==0){
			cursor.close();
			return "";
		}
		cursor.moveToFirst();
		String result=cursor.getString(cursor.getColumnIndexOrThrow("title0"));
		cursor.close();
		if(result.equals(original))
			return "";
		return result;
	}
	

	
	/**
	 *@param original:原文字符串
	 *@return 返回翻译的字符串。如果translation表中没有查找到翻译，则返回原始字符串本身
	 */
	public String translateHasOriginal(String original){
		String translatesql;
		 
		String chinesesql="SELECT distinct *,IFNULL(t1.chinese,IFNULL(t1.english,original)) as title0 from translation as t1 where original=?";
		String englishSql="SELECT distinct *,IFNULL(t1.english,IFNULL(t1.chinese,original)) as title0 from translation as t1 where original=?";
		
		if(Variable.Language.equals("chinese"))
			translatesql=chinesesql;
		else
			translatesql=englishSql;
		Log.i(TAG, translatesql);
		db=MyDatabase.getInstance(context);
		Cursor cursor=db.rawQuery(translatesql,new String[]{String.valueOf(original)});
		// The input itself comes back when no row matches, when title0 equals the input, or when
		// the stored text is the word null.
		if(cursor.getCount()==0){
			cursor.close();
			return original;
		}
		cursor.moveToFirst();
		String result=cursor.getString(cursor.getColumnIndexOrThrow("title0"));
		if(result.equals(original)){
			cursor.close();
			return original;
		}
		cursor.close();
		// This compares against the text null, not against a SQL NULL, which title0 cannot be
		// here.
		if(result.equals("null"))
			return original;
		else
			return result;
	}
	
	//使用绑定之后的translate
	public String translateHasOriginal(String original, SQLiteDatabase db) {
		String translatesql;
		
		String chinesesql="SELECT distinct *,IFNULL(t1.chinese,IFNULL(t1.english,original)) as title0 from translation as t1 where original=?";
		String englishSql="SELECT distinct *,IFNULL(t1.english,IFNULL(t1.chinese,original)) as title0 from translation as t1 where original=?";
		
		if(Variable.Language.equals("chinese"))
			translatesql=chinesesql;
		else
			translatesql=englishSql;
		// Same fallbacks as the single-argument form, except for the text null check, using the
		// caller's database.
		Cursor cursor=db.rawQuery(translatesql,new String[]{original});
		if(cursor.getCount()==0){
			cursor.close();
			return original;
		}
		cursor.moveToFirst();
		String result=cursor.getString(cursor.getColumnIndexOrThrow("title0"));
		cursor.close();
		if(result.equals(original))
			return original;
 		return result;
	}
	

	/**
	 * 
	 * @param original 原model输入语言字符串
	 * @param chineseOrEnglish 未使用
	 * @return
	 */
	@SuppressLint("NewApi")
	private String translate(String original, String chineseOrEnglish) {
		// Returns an empty string on no match and the input when the stored text is null;
		// otherwise it returns title0, even when that equals the input.
		String translatesql;
		
		String chinesesql="SELECT distinct *,IFNULL(t1.chinese,IFNULL(t1.english,original)) as title0 from translation as t1 where original=?";
		String englishSql="SELECT distinct *,IFNULL(t1.english,IFNULL(t1.chinese,original)) as title0 from translation as t1 where original=?";
		if(Variable.Language.equals("chinese"))
			translatesql=chinesesql;
		else
			translatesql=englishSql;
		
		db=MyDatabase.getInstance(context);
		Cursor cursor=db.rawQuery(translatesql,new String[]{original});
		if(cursor.getCount()==0||cursor==null){
			cursor.close();
			return "";
		}
		cursor.moveToFirst();
		String result=cursor.getString(cursor.getColumnIndexOrThrow("title0"));
		cursor.close();
		if(result.equals("null"))
			return original;
		else
			return result;
		
	}
	
	public String translateChinese(String original){
		// Reads only the chinese column, with no fallback to english or original and no null check
		// on the value returned.
		String sql="SELECT chinese from translation where original=?";
		
		db=MyDatabase.getInstance(context);
		Cursor cursor=db.rawQuery(sql,new String[]{original});
		if(cursor.getCount()==0||cursor==null){
			cursor.close();
			return "";
		}
		else{
		cursor.moveToFirst();
	
		String result=cursor.getString(cursor.getColumnIndexOrThrow("chinese"));
		cursor.close();
		return result;
		}
	}
	

	/**
	 * 绑定db之后的translateChinese
	 * @param original
	 * @param db
	 * @return
	 */
	public String translateChinese(String original, SQLiteDatabase db) {
		String sql="SELECT chinese from translation where original=?";
		// Unlike the single-argument form, a NULL chinese column becomes an empty string through
		// the result null check.
		Cursor cursor=db.rawQuery(sql,new String[]{original});
		if(cursor.getCount()==0||cursor==null){
			cursor.close();
			return "";
		}
		else{
			cursor.moveToFirst();
			String result = cursor.getString(cursor.getColumnIndexOrThrow("chinese"));
			cursor.close();
			if(result!=null)
				return result;
		}
		return "";
	}
	
	/**
	 * 绑定db之后的translateChinese
	 * @param original
	 * @param db
	 * @return
	 */
	public String translateChineseWithOriginal(String original, SQLiteDatabase db) {
		// Always prefers chinese, then english, then original, whatever Variable.Language holds;
		// if no row matches, the input comes back unchanged.
		String sql="SELECT  ifnull(chinese,ifnull(english, original)) as mCol from translation where original=?";
		Cursor cursor=db.rawQuery(sql,new String[]{original});
		if(cursor.getCount()==0||cursor==null){
			cursor.close();
			return original;
		}
		else{
			cursor.moveToFirst();
			String result = cursor.getString(cursor.getColumnIndexOrThrow("mCol"));
			cursor.close();
			if(result!=null)
				return result;
		}
		return original;
	}



}
