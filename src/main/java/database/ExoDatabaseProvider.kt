/*
 * Lets one SQLiteOpenHelper serve as ExoPlayer's DatabaseProvider. It opens on the application
 * context, so no activity is held by it.
 */
package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.android.exoplayer2.database.DatabaseProvider

/** ExoPlayer's database provider over the SQLiteOpenHelper that MainApplication calls it as. */
class ExoDatabaseProvider(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int) :
    SQLiteOpenHelper(context.applicationContext, name, factory, version), DatabaseProvider {
    /**
     * Creates no tables here, and upgrades leave the schema untouched, so a version bump changes
     * nothing on disk.
     */
    override fun onCreate(db: SQLiteDatabase) {}
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
