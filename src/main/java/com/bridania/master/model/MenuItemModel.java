/*
 * Maps rows of the MenuItems SQLite table to MenuItem2 objects. The constructor registers
 * per-column readers by key, getCreateTableSql defines the table, and fromCursor reads one cursor
 * row into a new item by looking up each column by name. Primary key and table name are given by
 * the other overrides.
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

final class MenuItemModel extends ModelCursorFactory {

	MenuItemModel() {
		addColumn("MenuItemId", new LongColumn("MenuItemId"));
		addColumn("VendorId", new LongColumn("VendorId"));
		addColumn("MenuItemImage", new JsonStringFieldReader("MenuItemImage"));
		addColumn("MenuItemPrice", new DoubleColumn("MenuItemPrice"));
		addColumn("MenuItemSort", new LongColumn("MenuItemSort"));
		addColumn("MenuItemName", new JsonStringFieldReader("MenuItemName"));
		addColumn("MenuItemDescription", new JsonStringFieldReader("MenuItemDescription"));
		addColumn("Likes", new LongColumn("Likes"));
		// registered under "Tries" but reads the "Tried" column
		addColumn("Tries", new LongColumn("Tried"));
	}
	
	@Override
	public String getPrimaryKey() {
		// Must name the column declared INTEGER PRIMARY KEY in getCreateTableSql.
		return "MenuItemId";
	}

	@Override 
	public ModelType getModelType() {
		return ModelType.MENU_ITEM;
	}

	@Override 
	public Collection<String> getTableNames() {
		// Same single table that getTableName returns; the two must stay in step.
		return Arrays.asList("MenuItems");
	}

	@Override
	public Model fromCursor(Cursor cursor) {
		// Each call builds a fresh item, so the cursor must already be positioned on the row to
		// read.
		MenuItem2 item = new MenuItem2();
		
		item.menuItemId = getLong(cursor, "MenuItemId");
		item.vendorId = getLong(cursor, "VendorId");
		// Flags are read by name through getBoolean from INTEGER columns, since the schema has no
		// boolean type.
		item.isUserTried = getBoolean(cursor, "IsUserTried");		
		item.isUserMenu = getBoolean(cursor, "IsUserMenu");		
		item.urlId = getString(cursor, "MenuItemUrlId");		
		item.image = getString(cursor, "MenuItemImage");		
		item.price = getDouble(cursor, "MenuItemPrice");		
		item.sort = getLong(cursor, "MenuItemSort");		
		item.name = getString(cursor, "MenuItemName");		
		item.description = getString(cursor, "MenuItemDescription");		
		item.likes = getLong(cursor, "Likes");		
		item.tried = getLong(cursor, "Tried");		
		item.ratingTotal = getLong(cursor, "RatingTotal");		
		item.reviewCount = getLong(cursor, "ReviewCount");		
		item.triedTime = getLong(cursor, "TriedTime");
		item.isDirty = getBoolean(cursor, "IsDirty");

		return item;
	}
	
	@Override
	public String getTableName() {
		return "MenuItems";
	}
	
	@Override 
	public String getCreateTableSql() {
		// IF NOT EXISTS makes repeat calls harmless, but it also leaves an existing table's
		// columns unchanged when this column list is edited.
		return "CREATE TABLE IF NOT EXISTS MenuItems(MenuItemId INTEGER PRIMARY KEY,VendorId INTEGER,IsUserTried INTEGER,IsUserMenu INTEGER,MenuItemUrlId TEXT,MenuItemImage TEXT,MenuItemPrice REAL,MenuItemSort INTEGER,MenuItemName TEXT,MenuItemDescription TEXT,Likes INTEGER,Tried INTEGER,TriedTime INTEGER,ReviewCount INTEGER,RatingTotal INTEGER,IsRemoved INTEGER,IsDirty INTEGER)";
	}
}
