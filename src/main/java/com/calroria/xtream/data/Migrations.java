/*
 * Room schema migrations that rebuild tables so each gets an auto-increment integer id as its
 * primary key, which SQLite's ALTER TABLE cannot add to an existing table. Each rebuild creates a
 * _new table, copies the kept columns across, drops the old table and renames the new one into its
 * place. Room chains migrations by their start and end versions, so once both are registered, a
 * version 1 database reaches version 3 by running them in turn.
 */
package com.calroria.xtream.data;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migrations {
    /**
     * Rebuilds the live, VOD and series category tables one after another with the same column
     * list.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE live_category_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, categoryId TEXT,categoryName TEXT,parentId INTEGER,type TEXT,count INTEGER)");
            // The copy names its columns and leaves out id, so SQLite gives each copied row a new
            // increasing id. Any column of the old table that is not listed is lost.
            database.execSQL("INSERT INTO live_category_new (categoryId, categoryName, parentId, type, count) SELECT categoryId, categoryName, parentId, type, count FROM live_category;");
            // The drop comes only after the copy so no rows are lost, and the rename then restores
            // the original table name.
            database.execSQL("DROP TABLE live_category");
            database.execSQL("ALTER TABLE live_category_new RENAME TO live_category");

            database.execSQL("CREATE TABLE vod_category_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, categoryId TEXT,categoryName TEXT,parentId INTEGER,type TEXT,count INTEGER)");
            database.execSQL("INSERT INTO vod_category_new (categoryId, categoryName, parentId, type, count) SELECT categoryId, categoryName, parentId, type, count FROM vod_category;");
            database.execSQL("DROP TABLE vod_category");
            database.execSQL("ALTER TABLE vod_category_new RENAME TO vod_category");

            database.execSQL("CREATE TABLE series_category_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, categoryId TEXT,categoryName TEXT,parentId INTEGER,type TEXT,count INTEGER)");
            database.execSQL("INSERT INTO series_category_new (categoryId, categoryName, parentId, type, count) SELECT categoryId, categoryName, parentId, type, count FROM series_category;");
            database.execSQL("DROP TABLE series_category");
            database.execSQL("ALTER TABLE series_category_new RENAME TO series_category");
        }
    };

    /**
     * Applies the same rebuild to the series table, copying the same six category-style columns.
     */
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE series_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, categoryId TEXT,categoryName TEXT,parentId INTEGER,type TEXT,count INTEGER)");
            database.execSQL("INSERT INTO series_new (categoryId, categoryName, parentId, type, count) SELECT categoryId, categoryName, parentId, type, count FROM series;");
            database.execSQL("DROP TABLE series");
            database.execSQL("ALTER TABLE series_new RENAME TO series");
        }
    };
}
