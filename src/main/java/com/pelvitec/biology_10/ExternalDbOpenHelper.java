/*
 * Makes sure a prebuilt SQLite database from the app assets exists in the app's database folder,
 * and keeps one read-write connection to it. The constructor records the path, then openDataBase
 * runs createDataBase, which copies the asset only when the target file is missing, empty or fails
 * to open. DB_PATH and DB_NAME are static, so each new helper overwrites them for every instance.
 * Copy failures are only logged, not thrown.
 */
package com.pelvitec.biology_10;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ExternalDbOpenHelper extends SQLiteOpenHelper {

	public static String DB_PATH;
	public static String DB_NAME;
	
	public final Context context;
	/**
	 * Connection opened by openDataBase; it is separate from the one SQLiteOpenHelper hands out
	 * through getReadableDatabase.
	 */
	public SQLiteDatabase database;
	
	public ExternalDbOpenHelper(Context context, String databaseName, int databaseVersion) {

        super(context, databaseName, null, databaseVersion);
        this.context = context;
        
        DB_PATH = context.getDatabasePath(databaseName).getParent() + "/";
        DB_NAME = databaseName;
        
        openDataBase();
    }
            
    // Файл БД существует, не пуст и открывается
    private boolean checkDataBase() {
    	
    	File dbFile = new File(DB_PATH + DB_NAME);
    	// A zero-length file is treated like a missing one, so a file left empty is replaced by
    	// the asset copy.
    	if (dbFile.exists() && dbFile.length() != 0) {
    		try {
    			SQLiteDatabase checkDb = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    			if (checkDb != null) {
    				checkDb.close();
    				return true;
    			}
    		} catch (SQLException e) {
    			Log.i("appdb", "Error while checking db");
    		}
    	}
    	return false;
    }

    
    public void createDataBase() {
    	
    	boolean dbExist = checkDataBase();    	 
    	if(!dbExist){
    		// Creating and closing the helper's own database first makes sure the databases folder
    		// exists for the FileOutputStream below. onCreate only logs, so the empty file is then
    		// overwritten by the copy.
    		this.getReadableDatabase();
    		this.close();
    		copyDataBase();     		
    	}
    }

    
    private void copyDataBase() {
    	
    	try {
 
    		InputStream myInput = context.getAssets().open(DB_NAME);
    		FileOutputStream myOutput = new FileOutputStream(DB_PATH + DB_NAME);
    	 
    		byte[] buffer = new byte[1024];
    		int length;
    		// Copies in 1 KB chunks; read returns -1 at the end of the stream, which ends the
    		// loop.
    		while ((length = myInput.read(buffer))>0){
    			myOutput.write(buffer, 0, length);
    		}
    	 
    		myOutput.close();
    		myInput.close();
    	} 
    	
    	catch (Exception ex) {
    		Log.i("appdb", "error copy db: " + ex.getMessage());
    		return;
    	}
    	
    	Log.i("appdb", "database copied");
    }
    
    
    public void close() {
    	
    	// Closes this class's own connection, then the helper's; any error is only logged.
    	try {
    		if(this.database != null) {
    			this.database.close();
    		}
    		super.close();
    	}
    	catch(Exception ex) {
    		Log.i("appdb", ex.getMessage());
    	}
    }
    
    
    @Override
    public void onCreate(SQLiteDatabase db) {
    	Log.i("appdb", "on create db");
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	Log.i("appdb", "on upgrade "+oldVersion+", "+newVersion);
    }

 	
 	public SQLiteDatabase getDb() {
 		return this.database;
 	}
 	
 	public SQLiteDatabase openDataBase() throws SQLException {
    	
    	String myPath = DB_PATH + DB_NAME;
    	 	
    	// The connection is opened once and reused; later calls return the same object.
    	if(this.database == null) {
    		this.createDataBase();
    		this.database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    	}
    	  	
    	return this.database;
    }

 	
 	public void removeDatabase() {
 		
 		try {
 			// The file is deleted through the context and the field cleared, so the next
 			// openDataBase finds no file and copies the asset again.
 			this.context.deleteDatabase(DB_NAME);
 			this.database = null;
 			Log.i("appdb", "deleted db: "+DB_NAME);
 		
 		} catch(Exception ex) {
 			Log.i("appdb", "error while deleting db: "+ex.getMessage());
 		}
 	}
}
