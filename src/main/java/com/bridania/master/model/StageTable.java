/*
 * Maps the Stages table to Stage objects. The constructor registers a reader per column,
 * getCreateTableSql defines the schema, and fromCursor builds a Stage from one row. The image and
 * description reads are wrapped so that a failure there still returns a partly filled Stage.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.DoubleColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

public final class StageTable extends ModelCursorFactory
{
    /**
     * The keys "Lat" and "Long" differ from the column names their readers are bound to,
     * "Latitude" and "Longitude". The readers' names are the ones that match the SQL and
     * fromCursor.
     */
    StageTable() {
        addColumn("StageId",        new LongColumn("StageId"));
        addColumn("StageName",      new JsonStringFieldReader("StageName"));
        addColumn("StageOrder",     new LongColumn("StageOrder"));
        addColumn("Lat",            new DoubleColumn("Latitude"));
        addColumn("Long",           new DoubleColumn("Longitude"));
        addColumn("StageDescription", new JsonStringFieldReader("StageDescription"));
        addColumn("BigImageUrl", new JsonStringFieldReader("BigImageUrl"));
        addColumn("ListViewImageUrl", new JsonStringFieldReader("ListViewImageUrl"));
    }

    @Override
    public String getPrimaryKey() { return "StageId"; }

    @Override
    public ModelType getModelType() { return ModelType.STAGE; }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("Stages");
    }

    @Override
    public String getCreateTableSql() {
        // StageId is the primary key. Latitude and Longitude are REAL, and the text fields are
        // TEXT.
        return "CREATE TABLE IF NOT EXISTS Stages(StageId INTEGER PRIMARY KEY,StageName TEXT,StageOrder INTEGER,Latitude REAL,Longitude REAL,StageDescription TEXT,BigImageUrl TEXT,ListViewImageUrl TEXT)";
    }

    @Override
    public String getTableName() {
        return "Stages";
    }
    
    @Override
    public Model fromCursor(Cursor cursor) {
        Stage stage = new Stage();
        stage.id = getLong(cursor, "StageId");
        stage.name = getString(cursor, "StageName");
        stage.sortOrder = getLong(cursor, "StageOrder");
        stage.latitude = getDouble(cursor, "Latitude");
        stage.longitude = getDouble(cursor, "Longitude");
        
        try{
            stage.subtitle = getString(cursor, "StageDescription");
            // ListViewImageUrl fills imageUrl, while BigImageUrl fills website.
            stage.imageUrl = getString(cursor, "ListViewImageUrl");
            stage.website = getString(cursor, "BigImageUrl");
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return stage;
    }
}
