/*
 * Describes the Partners table: its key column, model type, CREATE statement and the column
 * readers registered at construction. fromCursor reads the cursor's current row into a new Partner
 * by column name, so every name it reads must exist in getCreateTableSql.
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

final class PartnerSchema extends ModelCursorFactory {

    @Override
    public final String getPrimaryKey() {
        return "PartnerId";
    }

    @Override
    public final Collection<String> getTableNames() {
        // There is a single table, so this just wraps getTableName.
        return Arrays.asList(getTableName());
    }

    @Override
    public final String getCreateTableSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append("(");
        builder.append("PartnerId INTEGER PRIMARY KEY,");
        builder.append("PartnerImage TEXT,");
        builder.append("PartnerImage2 TEXT,");
        // Order is stored as INTEGER and read back with getLong.
        builder.append("PartnerOrder INTEGER,");
        builder.append("PartnerName TEXT,");
        builder.append("PartnerUrl TEXT");
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final String getTableName() {
        return "Partners";
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.PARTNERS;
    }

    /**
     * For the images, keys and columns differ: Partner1xImageUrl is paired with PartnerImage, and
     * Partner2xImageUrl with PartnerImage2. Every other key matches the column its reader is built
     * with.
     */
    PartnerSchema() {
        addColumn("PartnerId", new LongColumn("PartnerId"));
        addColumn("Partner1xImageUrl", new JsonStringFieldReader("PartnerImage"));
        addColumn("Partner2xImageUrl", new JsonStringFieldReader("PartnerImage2"));
        addColumn("PartnerName", new JsonStringFieldReader("PartnerName"));
        addColumn("PartnerOrder", new LongColumn("PartnerOrder"));
        addColumn("PartnerUrl", new JsonStringFieldReader("PartnerUrl"));
    }

    @Override
    public final Model fromCursor(Cursor c) {
        Partner partner = new Partner();

        // id and imageUrl are package-private on Partner, so these assignments rely on this schema
        // sharing Partner's package.
        partner.id = getLong(c, "PartnerId");
        partner.imageUrl = getString(c, "PartnerImage");
        partner.image2xUrl = getString(c, "PartnerImage2");
        partner.name = getString(c, "PartnerName");
        partner.order = getLong(c, "PartnerOrder");
        partner.url = getString(c, "PartnerUrl");

        return partner;
    }
}
