/*
 * Maps Weathers rows to Weather models. The constructor registers fourteen columns, the getters
 * name the table, its Epoch key, the model type and the schema, and fromCursor copies all fourteen
 * columns into a new model, so one Weather object stands for one Epoch row.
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

final class WeatherFactory extends ModelCursorFactory {

    /**
     * The fourteen registered names are exactly the columns of getCreateTableSql, in the same
     * order.
     */
    WeatherFactory() {
        addColumn("Epoch", new LongColumn("Epoch"));
        addColumn("Conditions", new JsonStringFieldReader("Conditions"));
        addColumn("CurrentTemp", new DoubleColumn("CurrentTemp"));
        addColumn("CurrentTimeHour", new LongColumn("CurrentTimeHour"));
        addColumn("CurrentTimeMinute", new LongColumn("CurrentTimeMinute"));
        addColumn("HighFahrenheit", new LongColumn("HighFahrenheit"));
        addColumn("Icon", new JsonStringFieldReader("Icon"));
        addColumn("LowFahrenheit", new LongColumn("LowFahrenheit"));
        addColumn("Pop", new LongColumn("Pop"));
        addColumn("SunriseHour", new LongColumn("SunriseHour"));
        addColumn("SunriseMinute", new LongColumn("SunriseMinute"));
        addColumn("SunsetHour", new LongColumn("SunsetHour"));
        addColumn("SunsetMinute", new LongColumn("SunsetMinute"));
        addColumn("City", new JsonStringFieldReader("City"));

    }

    @Override
    public String getTableName() {
        return "Weathers";
    }

    @Override
    public String getPrimaryKey() {
        return "Epoch";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.WEATHERS;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("Weathers");
    }

    /**
     * Epoch is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid and allows only one row per
     * epoch value; times of day are kept as separate hour and minute integer columns.
     */
    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS Weathers(Epoch INTEGER PRIMARY KEY,Conditions TEXT,CurrentTemp DOUBLE,CurrentTimeHour INTEGER,CurrentTimeMinute INTEGER,HighFahrenheit INTEGER,Icon TEXT,LowFahrenheit INTEGER,Pop INTEGER,SunriseHour INTEGER,SunriseMinute INTEGER,SunsetHour INTEGER,SunsetMinute INTEGER,City TEXT)";
    }

    /**
     * Every read takes the cursor's current row, so the cursor must already be positioned on one.
     * Hour and minute columns go into package-private longs, while temperatures, conditions, icon,
     * city and Pop go into public fields.
     */
    @Override
    public Model fromCursor(Cursor cursor) {
        final Weather w = new Weather();
        w.epoch = getLong(cursor, "Epoch");
        w.conditions = getString(cursor, "Conditions");
        w.currentTemp = getDouble(cursor, "CurrentTemp");
        w.currentTimeHour = getLong(cursor, "CurrentTimeHour");
        w.currentTimeMinute = getLong(cursor, "CurrentTimeMinute");
        w.highFahrenheit = getLong(cursor, "HighFahrenheit");
        w.icon = getString(cursor, "Icon");
        w.lowFahrenheit = getLong(cursor, "LowFahrenheit");
        w.pop = getLong(cursor, "Pop");
        w.sunriseHour = getLong(cursor, "SunriseHour");
        w.sunriseMinute = getLong(cursor, "SunriseMinute");
        w.sunsetHour = getLong(cursor, "SunsetHour");
        w.sunsetMinute = getLong(cursor, "SunsetMinute");
        w.city = getString(cursor, "City");
        return w;
    }

}
