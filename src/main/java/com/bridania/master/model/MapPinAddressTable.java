/*
 * Describes the MapPinAddress SQLite table, keyed by AddressId, and converts its rows into
 * PoiAddress objects. The constructor registers one reader for each of the twelve columns in the
 * create statement. fromCursor copies all twelve columns into a new PoiAddress and returns it as
 * the Model. The getters supply the table name, primary key, create statement and MAP_PIN_ADDRESS
 * model type to the base factory.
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

final class MapPinAddressTable extends ModelCursorFactory {
	/**
	 * Reader types match the SQL types: LongColumn for the two INTEGER ids, JsonStringFieldReader
	 * for the TEXT name and address parts, DoubleColumn for the REAL Lat and Long, and
	 * BooleanColumn for the INTEGER IsRemoved flag.
	 */
	public MapPinAddressTable() {
		addColumn("AddressId", new LongColumn("AddressId"));
		addColumn("MapPinId", new LongColumn("MapPinId"));
		addColumn("AddressName", new JsonStringFieldReader("AddressName"));
		addColumn("Address1", new JsonStringFieldReader("Address1"));
		addColumn("Address2", new JsonStringFieldReader("Address2"));
		addColumn("Address3", new JsonStringFieldReader("Address3"));
		addColumn("City", new JsonStringFieldReader("City"));
		addColumn("Zip", new JsonStringFieldReader("Zip"));
		addColumn("StateAbbr", new JsonStringFieldReader("StateAbbr"));
		addColumn("Lat", new DoubleColumn("Lat"));
		addColumn("Long", new DoubleColumn("Long"));
		addColumn("IsRemoved", new BooleanColumn("IsRemoved"));
	}

	@Override
	public final String getPrimaryKey() {
		return "AddressId";
	}

	@Override
	public final ModelType getModelType() {
		return ModelType.MAP_PIN_ADDRESS;
	}

	@Override
	public final Collection<String> getTableNames() {
        return Arrays.asList("MapPinAddress");
	}

	@Override
	public final String getCreateTableSql() {
		return "CREATE TABLE IF NOT EXISTS MapPinAddress(AddressId INTEGER PRIMARY KEY,MapPinId INTEGER,AddressName TEXT,Address1 TEXT,Address2 TEXT,Address3 TEXT,City TEXT,Zip TEXT,StateAbbr TEXT,Lat REAL,Long REAL,IsRemoved INTEGER)";
	}

	@Override
	public final String getTableName() {
		return "MapPinAddress";
	}

	@Override
	public final Model fromCursor(final Cursor cursor) {
		// Each getter call uses the column name from the create statement. The column named Long
		// fills the field longitude, and the INTEGER IsRemoved comes back as a boolean through
		// getBoolean.
		final PoiAddress address = new PoiAddress();
		address.addressId = getLong(cursor, "AddressId");
		address.mapPinId = getLong(cursor, "MapPinId");
		address.addressName = getString(cursor, "AddressName");
		address.address1 = getString(cursor, "Address1");
		address.address2 = getString(cursor, "Address2");
		address.address3 = getString(cursor, "Address3");
		address.city = getString(cursor, "City");
		address.zip = getString(cursor, "Zip");
		address.stateAbbr = getString(cursor, "StateAbbr");
		address.lat = getDouble(cursor, "Lat");
		address.longitude = getDouble(cursor, "Long");
		address.isRemoved = getBoolean(cursor, "IsRemoved");
		return address;
	}
}
