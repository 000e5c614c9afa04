/*
 * Maps the Address table to StageAddress objects. The constructor registers one reader per stored
 * field, each under the same key as its SQL column. getCreateTableSql supplies the schema.
 * fromCursor turns one cursor row into a StageAddress by reading those same column names.
 * getModelType returns STAGE_ADDRESS, the same value StageAddress reports, and StageAddress.TABLE
 * holds an instance of this class.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.DoubleColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

public final class AddressTable extends ModelCursorFactory
{
    /**
     * The reader type follows the SQL type of each column: LongColumn for INTEGER ids and dates,
     * DoubleColumn for REAL coordinates, BooleanColumn for IsRemoved and JsonStringFieldReader for
     * TEXT.
     */
    public AddressTable() {
        addColumn("StageId",	 	  new LongColumn("StageId"));
        addColumn("AddressId",		  new LongColumn("AddressId"));
        addColumn("AddressName",	  new JsonStringFieldReader("AddressName"));
        addColumn("Address1", 		  new JsonStringFieldReader("Address1"));
        addColumn("Address2", 		  new JsonStringFieldReader("Address2"));
        addColumn("Address3",		  new JsonStringFieldReader("Address3"));
        addColumn("City", 			  new JsonStringFieldReader("City"));
        addColumn("Zip",		 	  new JsonStringFieldReader("Zip"));
        addColumn("StateId",		  new LongColumn("StateId"));
        addColumn("StateAbbr",		  new JsonStringFieldReader("StateAbbr"));
        addColumn("StateName",		  new JsonStringFieldReader("StateName"));
        addColumn("CountryId",		  new LongColumn("CountryId"));
        addColumn("CountryAbbr",	  new JsonStringFieldReader("CountryAbbr"));
        addColumn("CountryName",	  new JsonStringFieldReader("CountryName"));
        addColumn("Lat",			  new DoubleColumn("Lat"));
        addColumn("Long",			  new DoubleColumn("Long"));
        addColumn("IsRemoved",		  new BooleanColumn("IsRemoved"));
        addColumn("AddDate",		  new LongColumn("AddDate"));
    }

    /**
     * AddressId is the key, as in the CREATE statement and StageAddress.getId, so StageId is an
     * ordinary column and many addresses can share one stage.
     */
    @Override
    public String getPrimaryKey() { return "AddressId"; }

    @Override
    public ModelType getModelType() { return ModelType.STAGE_ADDRESS; }

    /**
     * Holds the single name "Address", the same table that getTableName and the CREATE statement
     * use.
     */
    @Override
    public Collection<String> getTableNames() { return Arrays.asList("Address"); }

    @Override
    public String getCreateTableSql() {
        // Because of IF NOT EXISTS, running this on a database that already has the table leaves
        // its rows and columns as they are. A column added to this string therefore does not reach
        // existing tables. SQLite has no boolean type, so IsRemoved is an INTEGER column.
        return "CREATE TABLE IF NOT EXISTS " + "Address" + "(" +
                "AddressId INTEGER PRIMARY KEY," +
                "StageId INTEGER," +
                "AddressName TEXT," +
                "Address1 TEXT," +
                "Address2 TEXT," +
                "Address3 TEXT," +
                "City TEXT," +
                "Zip TEXT," +
                "StateId INTEGER," +
                "StateAbbr TEXT," +
                "StateName TEXT," +
                "CountryId INTEGER," +
                "CountryAbbr TEXT," +
                "CountryName TEXT," +
                "Lat REAL," +
                "Long REAL," +
                "IsRemoved INTEGER," +
                "AddDate INTEGER," +
                "ExtraA INTEGER," +
                "ExtraB INTEGER," +
                "ExtraC TEXT" +
                ")";
    }

    @Override
    public String getTableName() { return "Address"; }

    @Override
    public Model fromCursor(Cursor cursor) {
        StageAddress address = new StageAddress();

        address.stageId = getLong(cursor, "StageId");
        address.addressId = getLong(cursor, "AddressId");
        address.addressName = getString(cursor, "AddressName");
        address.address1 = getString(cursor, "Address1");
        address.address2 = getString(cursor, "Address2");
        address.address3 = getString(cursor, "Address3");
        address.city = getString(cursor, "City");
        address.zip = getString(cursor, "Zip");
        address.stateId = getLong(cursor, "StateId");
        address.stateAbbr = getString(cursor, "StateAbbr");
        address.stateName = getString(cursor, "StateName");
        address.countryId = getLong(cursor, "CountryId");
        address.countryAbbr = getString(cursor, "CountryAbbr");
        address.countryName = getString(cursor, "CountryName");
        // The Lat and Long columns fill the latitude and longitude fields.
        address.latitude = getDouble(cursor, "Lat");
        address.longitude = getDouble(cursor, "Long");
        // IsRemoved is stored as an INTEGER and read back as a boolean.
        address.isRemoved = getBoolean(cursor, "IsRemoved");
        address.addDate = getLong(cursor, "AddDate");

        return address;
    }
}
