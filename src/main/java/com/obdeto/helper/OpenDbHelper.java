/*
 * Manages an SQLite database that ships as an app asset. DBCopy copies the asset file into the
 * app's database folder the first time, and openDataBase keeps an extra handle on that file until
 * close. getData returns the rows of a table as a JSON array string, and getFav returns only rows
 * whose isfavourite is 1. Both methods decrypt columns 1 to 3 with an AES key passed in as Base64.
 * Insert and update write through the helper's own handle and close it after each call.
 */
package com.obdeto.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenDbHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION=1;
	Context contxt;
	String decryptedText;
	String encryptedText;
	byte[] encryptedBytes;
	byte[] decryptedBytes;
	int rowCount=1;
	Cipher aesCipher;
		
	/**
	 * Ends with a slash, so the file path is formed by joining it directly with DATABASE_NAME.
	 */
	private static String DATABASE_PATH = "";
    private final static String DATABASE_NAME = "acharrecipe.sqlite";
	private SQLiteDatabase db;
	
	public OpenDbHelper(Context contxt) 
	{
		super(contxt, DATABASE_NAME , null, DATABASE_VERSION);
		
		// DATABASE_PATH is static and read by isDatabaseExist, DBCopy and openDataBase, so a
		// helper must be constructed before any of them is used. It is the folder that getDatabasePath
		// gives, where getReadableDatabase opens the same file.
		DATABASE_PATH = contxt.getDatabasePath(DATABASE_NAME).getParent() + "/";
		
        this.contxt = contxt;
	}

	
	 /**
	  * Returns the new row id given by SQLiteDatabase.insert, which is -1 if the insert fails; the
	  * handle is closed after each call.
	  */
	 public long Insert(String TBL,ContentValues values)
	    {
	        SQLiteDatabase writeDb=this.getReadableDatabase();
	        long id = 0;
	        try
	        {	
	        	id= writeDb.insert(TBL, null, values);
	        	writeDb.close();
	        }
	        catch(SQLException e)
	        {
	        	throw e;
	        }
	    
	    return id;
	    }
	 
	 public void update(ContentValues values, String tableName,String where, String id)
	    {
	        SQLiteDatabase writeDb=this.getReadableDatabase();
	        try
	        {        
	            // Builds a one-column equality filter with a bound argument; for example where
	            // "id" and id "7" give "id =? " with the argument "7".
	            writeDb.update(tableName, values, where + " =? " , new String[]{String.valueOf(id)});
	            writeDb.close();
	        }
	        catch(SQLException e)
	        {
	            throw e;
	        }
	    }
	 
	 
	private boolean isDatabaseExist() 
    {
        
		// Only the file's presence is checked, not its contents or version.
		File dbFile =new File(DATABASE_PATH+DATABASE_NAME);
        return dbFile.exists();
    }
		
	 public void DBCopy() throws IOException
	 {
		 
	        // An existing file is never overwritten, so the user's stored favourite flags survive
	        // later launches.
	        if(isDatabaseExist())
	        	return;

	        InputStream myInput = contxt.getAssets().open(DATABASE_NAME);
	 
	        // Destination path of the copied db
	        String outFileName = DATABASE_PATH + DATABASE_NAME;
	 
	        // Make sure the databases directory exists
	        File file=new File(DATABASE_PATH);
	        // mkdir creates only the last folder level.
	        if(!file.exists()){
	            file.mkdir();
	        }
	        
	        OutputStream myOutput = new FileOutputStream(outFileName);
	 
	        // transfer bytes from the input file to the output file
	        byte[] buffer = new byte[1024];
	        int length;
	        // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
	        while ((length = myInput.read(buffer))>0){
	            myOutput.write(buffer, 0, length);
	        }
	        
	        // Close the streams
	        myOutput.flush();
	        myOutput.close();
	        myInput.close();
	 
	 }
	 
	
	/**
	 * Returns every row of TABLE_NAME as a JSON array string keyed by column name. key is a Base64
	 * AES key. Columns 1 to 3 hold Base64 ciphertext decrypted with it; other columns are copied
	 * as stored.
	 */
	public String getData(String key,String TABLE_NAME) throws Exception{
		
		// The decoded key bytes are used as is, so their length must be a valid AES key size or
		// init throws.
		byte[] raw = Base64.decode(key, Base64.DEFAULT);
		final SecretKeySpec skeySpec = new SecretKeySpec(raw, 0, raw.length, "AES");
		aesCipher = Cipher.getInstance("AES");
		aesCipher.init(Cipher.DECRYPT_MODE, skeySpec, aesCipher.getParameters());
		

        SQLiteDatabase readDb = this.getReadableDatabase();
        JSONArray resultSet     = new JSONArray();
        
        try{
        	// The table name is concatenated straight into the SQL, so it must be a plain table
        	// name.
        	Cursor cursor = readDb.rawQuery("select * from " + TABLE_NAME,null);
           
            // A null cursor returns null instead of an array string, so callers must handle both.
            if (cursor == null) 
            {
                return null;
            }
            
            // An empty result skips the loop and gives an empty array.
            if (cursor.moveToFirst())
            do
            {
                JSONObject result = new JSONObject();
                for(int i=0;i<cursor.getColumnCount();i++)
                {
                	try {
                		// columns 1..3 are stored encrypted
                		if(i>0 && i<=3){
                			encryptedText = cursor.getString(i);
                			encryptedBytes = Base64.decode(encryptedText, Base64.DEFAULT);
                			// The same cipher is reused for each cell; doFinal leaves it ready for
                			// the next cell. A bad value (wrong key, bad padding or bad Base64)
                			// escapes as an exception through the throws Exception signature.
                			decryptedBytes = aesCipher.doFinal(encryptedBytes);
                			decryptedText = new String(decryptedBytes);
                			result.put(cursor.getColumnName(i), decryptedText);
                		}else{
                			result.put(cursor.getColumnName(i), cursor.getString(i));
                		}
						
					} catch (JSONException e) {
						// A failed put is logged and that column is left out of the row's object;
						// the other columns are still added.
						e.printStackTrace();
					}
                }
                resultSet.put(result);
                rowCount++;
            }while(cursor.moveToNext());

            cursor.close();
            readDb.close();
        }
        catch(SQLException e)
        {
            throw e;
        }
        return resultSet.toString();
	}

	/**
	 * Same decoding as getData, but only rows with isfavourite = 1 are returned, the value the
	 * detail screen writes when a recipe is marked as a favourite.
	 */
	public String getFav(String key, String TABLE_NAME)throws Exception {
		byte[] raw = Base64.decode(key, Base64.DEFAULT);
		final SecretKeySpec skeySpec = new SecretKeySpec(raw, 0, raw.length, "AES");
		aesCipher = Cipher.getInstance("AES");
		aesCipher.init(Cipher.DECRYPT_MODE, skeySpec, aesCipher.getParameters());


		SQLiteDatabase readDb = this.getReadableDatabase();
		JSONArray resultSet     = new JSONArray();

		try{
			Cursor cursor = readDb.rawQuery("select * from " + TABLE_NAME + " where isfavourite = 1",null);

			if (cursor == null)
			{
				return null;
			}

			if (cursor.moveToFirst())
			do
			{
				JSONObject result = new JSONObject();
				for(int i=0;i<cursor.getColumnCount();i++)
				{
					try {
						if(i>0 && i<=3){
							encryptedText = cursor.getString(i);
							encryptedBytes = Base64.decode(encryptedText, Base64.DEFAULT);
							decryptedBytes = aesCipher.doFinal(encryptedBytes);
							decryptedText = new String(decryptedBytes);
							result.put(cursor.getColumnName(i), decryptedText);
						}else{
							result.put(cursor.getColumnName(i), cursor.getString(i));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				resultSet.put(result);
				rowCount++;
			}while(cursor.moveToNext());

			cursor.close();
			readDb.close();
		}
		catch(SQLException e)
		{
			throw e;
		}
		return resultSet.toString();
	}


	/**
	 * Also closes the handle that openDataBase opened.
	 */
	@Override
	public synchronized void close() {
		// db is set only by openDataBase; it is closed first, then super closes the handle used by
		// the query and write methods.
		if (db != null) db.close();
		super.close();
	}

	/**
	 * No tables are created or migrated here; the tables read by getData and getFav come from the
	 * file copied by DBCopy.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {}

	
	public void openDataBase() throws SQLException{
          
        //Open the database
        String myPath = DATABASE_PATH + DATABASE_NAME;
    	// CREATE_IF_NECESSARY makes an empty file if none was copied; NO_LOCALIZED_COLLATORS opens
    	// the file without setting up the localized collator.
    	db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	
    }
	 
}
