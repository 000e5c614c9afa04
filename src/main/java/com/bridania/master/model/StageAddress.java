/*
 * A stage address row as plain public fields, filled by AddressTable.fromCursor. It also has two
 * helpers that join those fields into display strings.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class StageAddress extends Model
{
	public static final ModelCursorFactory TABLE = new AddressTable();
	
	public long stageId;
	public long addressId;
	public String addressName;
	public String address1;
	public String address2;
	public String address3;
	public String city;
	public String zip;
	public long stateId;
	public String stateAbbr;
	public String stateName;
	public long countryId;
	public String countryAbbr;
	public String countryName;
	public double latitude;
	public double longitude;
	public boolean isRemoved;
	public long addDate;

	public static Long cachedId;

    @Override
	public long getId() { return addressId; }

    @Override
    public Model.ModelType getModelType() { return Model.ModelType.STAGE_ADDRESS; }

	/**
	 * Each later line is added only if the one before it is non-null. For example, address1 "1
	 * Main", address2 null and address3 "Suite 4" give "1 Main". A null address1 gives "".
	 */
	public String getStreetAddress(){
		String addressString = "";
		
		if (address1 != null){
			addressString += address1;
			if (address2 != null){
				addressString += ", " + address2;
				if (address3 != null){
					addressString += ", " + address3;
				}
			}
		}
		return addressString;
	}
	
	/**
	 * Each part is checked on its own. For example, city "Springfield", stateName null and zip
	 * "12345" give "Springfield 12345", and all three set give "Springfield, Ohio 12345".
	 */
	public String getCityLine(){
		String cityString = "";
		
		if (city != null){
			cityString += city;
		}
		if (stateName != null){
			cityString += ", " + stateName;
		}
		if (zip != null){
			cityString += " " + zip;
		}
		
		return cityString;
	}
}
