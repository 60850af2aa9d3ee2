package com.pelvitec.biology_10;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Предоставляет методы доступа к БД
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Переменная хранит путь к БД
     */
    private static String DB_PATH = "";
    /**
     * Переменная хранит имя файла с БД
     */
    private static String DB_NAME = "biology.db3";
    /**
     * Переменная устанавливает версию БД
     */
    private static final int DB_VERSION = 1;
    private SQLiteDatabase mDataBase;
    private final Context mContext;
    /**
     * Нужно ли обновить БД
     */
    private boolean mNeedUpdate = false;
    String TableName = "Content";
    String colID="id";
    String colTitle="title";
    String colContent="content";
    String colReserve="reserve";

     // Конструктор
    public DBHelper(Context context)
            {
        // The asset is copied before the first open, so getReadableDatabase finds the shipped file
        // and onCreate can stay empty.
        super(context, DB_NAME, null, DB_VERSION);
        // Путь к папке с базами данных приложения
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // DB_PATH is static, so every instance shares the last path set here.
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else {
            DB_PATH = "/data/data/" + context.getPackageName() +"/databases/";
        }
        mContext = context;
        copyDataBase();
        this.getReadableDatabase();
                    }
/*
 * Метод обновляет существующую БД: удаляет файл БД и
 * копирует его заново из assets.
 *
        * Условие:
        * Переменая mNeedUpdate == true
     */
    public void updateDataBase() throws IOException {
        // mNeedUpdate is set only by onUpgrade, once DB_VERSION has been raised and the database
        // opened. copyDataBase alone never replaces an existing file.
        if (mNeedUpdate) {
            File dbFile = new File(DB_PATH + DB_NAME);
            if (dbFile.exists()) dbFile.delete();
            copyDataBase();
            mNeedUpdate = false;
        }
    }
    // Проверка на то, существует ли файл базы данных на устройстве,
// чтобы избежать повторного копирования при каждом запуске приложения
    private boolean checkDatabase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    // Копирует базу из папки assets вместо локальной БД
// через входящей поток и побайтовое копирование
    private void copyDataBase() {
        if (!checkDatabase()) {
// Перед копированием создаётся пустая БД, в
// которую будет производиться запись
            this.getReadableDatabase();
            // The helper connection is closed before the file is overwritten from assets.
            this.close();
            try {
                copyDBFile();
            } catch (IOException mIOException) {
                // A failed copy is rethrown as an Error, so construction fails instead of
                // continuing with the empty file.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    // Копирование базы
    private void copyDBFile() throws IOException {
        InputStream mInput = mContext.getAssets().open(DB_NAME);
// Путь к локальной БД
        String outFileName = DB_PATH + DB_NAME;
        OutputStream mOutput = new FileOutputStream(outFileName);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // read returns -1 at end of stream, which ends the loop. Each write uses only the bytes
        // just read.
        while ((mLength = mInput.read(mBuffer)) > 0)
            mOutput.write(mBuffer, 0, mLength);
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    // Открытие БД
    public boolean openDataBase() throws SQLException {
        String mPath = DB_PATH + DB_NAME;
        // CREATE_IF_NECESSARY creates an empty file if the copy is missing.
        mDataBase = SQLiteDatabase.openDatabase(mPath, null,
                SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // Если новая версия базы больше версии базы на устройстве,
// отмечается необходимость обновления (удаления старой версии
// БД и копирования новой)
        if (newVersion > oldVersion) mNeedUpdate = true;
    }

}
