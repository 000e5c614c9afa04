/*
 * Describes the Sponsors table: its key column, model type, CREATE statement and the column
 * readers registered at construction. fromCursor builds a Sponsor from the current row by column
 * name, so each name it reads must appear in getCreateTableSql.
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

final class SponsorSchema extends ModelCursorFactory {

    @Override
    public final String getPrimaryKey() {
        return "SponsorId";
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
        builder.append("SponsorId INTEGER PRIMARY KEY,");
        builder.append("SponsorImage TEXT,");
        builder.append("SponsorImage2x TEXT,");
        // Order is stored as INTEGER and read back with getLong into a long field.
        builder.append("SponsorOrder INTEGER,");
        builder.append("SponsorName TEXT,");
        builder.append("SponsorUrl TEXT");
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final String getTableName() {
        return "Sponsors";
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.SPONSORS;
    }

    /**
     * For the images, keys differ from their columns: Sponsor1xImageUrl is paired with
     * SponsorImage, and Sponsor2xImageUrl with SponsorImage2x. Every other key matches its column.
     */
    SponsorSchema() {
        addColumn("SponsorId", new LongColumn("SponsorId"));
        addColumn("Sponsor1xImageUrl", new JsonStringFieldReader("SponsorImage"));
        addColumn("Sponsor2xImageUrl", new JsonStringFieldReader("SponsorImage2x"));
        addColumn("SponsorName", new JsonStringFieldReader("SponsorName"));
        addColumn("SponsorOrder", new LongColumn("SponsorOrder"));
        addColumn("SponsorUrl", new JsonStringFieldReader("SponsorUrl"));
    }

    @Override
    public final Model fromCursor(Cursor c) {
        Sponsor sponsor = new Sponsor();

        // id, order and imageUrl are package-private on Sponsor, so these assignments rely on
        // sharing Sponsor's package.
        sponsor.id = getLong(c, "SponsorId");
        sponsor.imageUrl = getString(c, "SponsorImage");
        sponsor.image2xUrl = getString(c, "SponsorImage2x");
        sponsor.name = getString(c, "SponsorName");
        sponsor.order = getLong(c, "SponsorOrder");
        sponsor.url = getString(c, "SponsorUrl");

        return sponsor;
    }
}
