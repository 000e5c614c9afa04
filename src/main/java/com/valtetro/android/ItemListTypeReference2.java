/*
 * Jackson type token that lets restoreSavedDataAndOpen read a stored JSON array as an ArrayList of
 * Item.
 */
package com.valtetro.android;

import com.valtetro.android.data.Item;

import java.util.ArrayList;

import org.codehaus.jackson.type.TypeReference;

final class ItemListTypeReference2 extends TypeReference<ArrayList<Item>> {

	ItemListTypeReference2(SessionManager manager) {}

}
