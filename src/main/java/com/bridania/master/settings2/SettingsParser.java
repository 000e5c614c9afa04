/*
 * Walks the top-level settings JSON object, applying each section to the preferences and
 * collecting other top-level fields into the returned ContentValues. Names in getReferencedModels
 * are sections. AppSpecific goes to AppSpecificParser; each other section goes to a SettingsBase
 * subclass chosen by name, whose getContentValues reads the object before applyValues writes it
 * using the preview flag. Names outside that list go through the inherited fieldReaders, and
 * unmatched names are skipped and logged once at the end.
 */
package com.bridania.master.settings2;

import android.content.ContentValues;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.modelcore.JsonFieldReader;
import com.bridania.master.modelcore.PreferenceModelLoader;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Model for the Settings
 */
public final class SettingsParser extends PreferenceModelLoader {

	protected SettingsParser() {
	}

	@Override
	public final Collection<String> getReferencedModels() {
		return Arrays.asList("Settings", "General", "Radio", "URLs", "Social", "Keys", "Features", "Tabs", "AppSpecific");
	}

	public final ContentValues parseModel(JsonReader reader, Database db, boolean preview) {
        Set<String> unknownFieldNames = new HashSet<>();
        ContentValues ret_values = new ContentValues();

		try {
			reader.beginObject();
            while(reader.hasNext() == true) {
				String name = null;
                try {
                    name = reader.nextName();
                } catch (Exception e) {
                    Log.e(SettingsHolder.TAG, "Json error", e);
                    reader.skipValue();
                    continue;
                }

				if(name.equals("AppSpecific")&&getReferencedModels().contains("AppSpecific")){
					AppSpecificParser readerSpecific = new AppSpecificParser();
					readerSpecific.parse(reader);
				}
				else if(getReferencedModels().contains(name)) {

				JsonToken token = reader.peek();
			
				if(token == null || "null".equalsIgnoreCase(token.name()))
				{
					reader.skipValue();
				}else if(token == JsonToken.BEGIN_OBJECT) {
					// Names match case-insensitively. Tabs is consumed unread, and Settings, which
					// has no branch of its own, gets a NullSettingsStore.
					SettingsBase model = null;
					if("General".equalsIgnoreCase(name)) model = new GeneralSettings();
					else if ("URLs".equalsIgnoreCase(name)) model = new UrlSettingsStore();
					else if ("Social".equalsIgnoreCase(name)) model = new SocialSettingsStore();
					else if ("Radio".equalsIgnoreCase(name)) model = new RadioSettings();
					else if ("Keys".equalsIgnoreCase(name)) model = new KeySettings();
					else if ("Features".equalsIgnoreCase(name)) model = new EventSettings();
					else if ("Tabs".equalsIgnoreCase(name)) model = null;
                    else model = new NullSettingsStore();

					if (model != null) {
						// Section values are applied here and are not added to ret_values.
						ContentValues values = model.getContentValues(reader, model, db);
						model.applyValues(values, preview);
					} else reader.skipValue();
				}
				} else {
                    JsonFieldReader fieldReader = fieldReaders.get(name);
					if(fieldReader == null) {
						// Names are kept in a set, so a name repeated in the JSON is reported only
						// once.
						unknownFieldNames.add(name);
						reader.skipValue();
					} else {
						try {
							fieldReader.read(reader, ret_values);
						} catch(Exception e) {
							Log.e(SettingsHolder.TAG, "Model " + name, e);
							e.printStackTrace();
						}
					}
				}
            }

			if(unknownFieldNames.isEmpty() == false) {
				StringBuilder sb = new StringBuilder();
				sb.append("Unknown field names: ");
				for(String unknownFieldName : unknownFieldNames) {
					sb.append(unknownFieldName); sb.append(" ");
				}
				Log.w(SettingsHolder.TAG, sb.toString());
			}
            
           reader.endObject();
		} catch (Exception e) {
            // Any error here ends the walk, and fields read before it remain in the returned
            // values.
            Log.e(SettingsHolder.TAG, "Error parsing model with field", e);
        }
		return ret_values;
	}

}
