/*
 * Describes the ScheduleDays table and maps its rows into ScheduleDay objects. The start column's
 * name comes from ScheduleDay.getStartTagName() in three places: the CREATE statement, the column
 * registrations and fromCursor. All three agree only as long as that call returns one value.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class ScheduleDaySchema extends ModelCursorFactory {

    @Override
    public final String getPrimaryKey() {
        return "ScheduleDayId";
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.SCHEDULE_DAY;
    }

    @Override
    public final Collection<String> getTableNames() {
        return Arrays.asList(getTableName());
    }

    @Override
    public final String getCreateTableSql() {
        // The table name is written literally here rather than taken from getTableName, so a
        // rename must change both.
        return "CREATE TABLE IF NOT EXISTS ScheduleDays(" +
                "ScheduleDayId INTEGER PRIMARY KEY," +
                "ScheduleDayName TEXT," +
                ScheduleDay.getStartTagName() + " INTEGER," +
                "ScheduleDayEnd INTEGER," +
                "ScheduleDayColor TEXT" +
                ")";
    }

    @Override
    public final String getTableName() {
        return "ScheduleDays";
    }

    ScheduleDaySchema() {
        addColumn("ScheduleDayId", new LongColumn("ScheduleDayId"));
        addColumn("ScheduleDayName", new JsonStringFieldReader("ScheduleDayName"));
        // Key ScheduleDayBegin is paired with whichever column getStartTagName names.
        addColumn("ScheduleDayBegin", new LongColumn(ScheduleDay.getStartTagName()));
        addColumn("ScheduleDayEnd", new LongColumn("ScheduleDayEnd"));
        addColumn("ScheduleDayColor", new JsonStringFieldReader("ScheduleDayColor"));
    }

    @Override
    public final Model fromCursor(Cursor c) {
        ScheduleDay day = new ScheduleDay();

        day.dayId = getLong(c, "ScheduleDayId");
        day.title = getString(c, "ScheduleDayName");
        // Start and end are read as longs, the type ScheduleDayComparator compares on.
        day.startTime = getLong(c, ScheduleDay.getStartTagName());
        day.endTime = getLong(c, "ScheduleDayEnd");
        // The color column is stored in the label field.
        day.label = getString(c, "ScheduleDayColor");

        return day;
    }
}
