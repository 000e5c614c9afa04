/*
 * Model for one weather record whose epoch value is both the Weathers primary key and the item id;
 * the shared factory fills the fields from a cursor, and deleteAll removes rows from the Weathers
 * table.
 */
package com.bridania.master.model;

import com.bridania.master.database.Database;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class Weather extends Model {

    public static final ModelCursorFactory factory = new WeatherFactory();

    public long epoch;
    public String conditions;
    public Double currentTemp;
    public long pop;
    long currentTimeHour;
    long currentTimeMinute;
    public long lowFahrenheit;
    public long highFahrenheit;
    public String icon;
    public String city;

    long sunriseHour;
    long sunriseMinute;
    long sunsetHour;
    long sunsetMinute;

    @Override
    public long getItemId() {
        return epoch;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.WEATHERS;
    }

    public static void deleteAll(Database database) {
        // The cast selects the delete overload that takes a String where clause for the null
        // argument.
        database.delete("Weathers", (String) null);
    }
}
