/*
 * Jackson type token that lets loadOfflineItems read JSON into ArrayList<Item>.
 */
package com.valtetro.android;

import com.valtetro.android.data.Item;

import java.util.ArrayList;

import org.codehaus.jackson.type.TypeReference;

final class ItemListTypeReference extends TypeReference<ArrayList<Item>> {
}
