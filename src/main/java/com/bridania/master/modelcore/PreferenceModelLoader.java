/*
 * Gives preference models no table behaviour. Each table accessor and fromCursor is final and
 * throws UnsupportedOperationException, so subclasses keep only the ModelCursorFactory members not
 * overridden here. Any caller that treats this loader as a table source fails at the first such
 * call.
 */
package com.bridania.master.modelcore;

import android.database.Cursor;

/**
 * Special-case {@link ModelCursorFactory} for Preference models, which throws
 * {@code UnsupportedOperationException} on table calls, since preference models
 * (generally) don't correspond to an actual database table.
 */
public abstract class PreferenceModelLoader extends ModelCursorFactory {
    @Override
    public final String getTableName() {
        throw new UnsupportedOperationException("Preference model loaders do not " +
                "support table operations.");
    }

    @Override
    public final Model.ModelType getModelType() {
        throw new UnsupportedOperationException("Preference model loaders do not " +
                "support table operations.");
    }

    @Override
    public final String getPrimaryKey() {
        throw new UnsupportedOperationException("Preference model loaders do not " +
                "support table operations.");
    }

    @Override
    public final String getSortOrder() {
        throw new UnsupportedOperationException("Preference model loaders do not " +
                "support table operations.");
    }

    /**
     * Rows can't become models either, so any cursor-based loading through this factory fails as
     * well.
     */
    @Override
    public final Model fromCursor(Cursor cursor) {
        throw new UnsupportedOperationException("Preference model loaders do not " +
                "support table operations.");
    }
}
