package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The seat an order is brought to, with the ids and codes of its level, section and row.
 */
public class SeatInfo implements Parcelable {

    @JsonProperty("id")
    public long id;

    @JsonProperty("venue_id")
    public long venueId;

    @JsonProperty("level_id")
    public long levelId;

    @JsonProperty("level")
    public String level;

    @JsonProperty("level_code")
    public String levelCode;

    @JsonProperty("section_id")
    public long sectionId;

    @JsonProperty("section")
    public String section;

    @JsonProperty("section_code")
    public String sectionCode;

    @JsonProperty("row_id")
    public long rowId;

    @JsonProperty("row")
    public String row;

    @JsonProperty("row_code")
    public String rowCode;

    @JsonProperty("seat_id")
    public long seatId;

    @JsonProperty("seat")
    public String seat;

    @JsonProperty("seat_code")
    public String seatCode;

    @JsonProperty("area")
    public String area;

    public SeatInfo() {
    }

    /**
     * The seat chosen on the wheels: its id, the four codes, the level's name, and the level,
     * section and row ids.
     */
    public SeatInfo(long seatId, String levelCode, String sectionCode, String rowCode, String seatCode,
                    Level level, SectionNew section, RowNew row, SeatNew seat,
                    long levelId, long sectionId, long rowId) {
        this.id = seatId;
        this.seatId = seatId;
        this.levelCode = levelCode;
        this.sectionCode = sectionCode;
        this.rowCode = rowCode;
        this.seatCode = seatCode;
        this.level = level.name;
        this.section = section.code;
        this.row = row.code;
        this.seat = seat.code;
        this.levelId = levelId;
        this.sectionId = sectionId;
        this.rowId = rowId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public SeatInfo(Parcel p) {
        id = p.readLong();
        venueId = p.readLong();
        levelId = p.readLong();
        level = p.readString();
        levelCode = p.readString();
        sectionId = p.readLong();
        section = p.readString();
        sectionCode = p.readString();
        rowId = p.readLong();
        row = p.readString();
        rowCode = p.readString();
        seatId = p.readLong();
        seat = p.readString();
        seatCode = p.readString();
        area = p.readString();
    }

    public static final Creator<SeatInfo> CREATOR = new SeatInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(venueId);
        dest.writeLong(levelId);
        dest.writeString(level);
        dest.writeString(levelCode);
        dest.writeLong(sectionId);
        dest.writeString(section);
        dest.writeString(sectionCode);
        dest.writeLong(rowId);
        dest.writeString(row);
        dest.writeString(rowCode);
        dest.writeLong(seatId);
        dest.writeString(seat);
        dest.writeString(seatCode);
        dest.writeString(area);
    }

    /**
     * A seat is chosen once the seat id is set.
     */
    public final boolean hasSeat() {
        return seatId > 0L;
    }

    /**
     * Complete when section, row and seat all have a name.
     */
    public final boolean isComplete() {
        return section != null && section.length() > 0 && row != null && row.length() > 0
                && seat != null && seat.length() > 0;
    }

    /**
     * Valid when section, row and seat ids are all set.
     */
    public final boolean isValid() {
        return sectionId > 0L && rowId > 0L && seatId > 0L;
    }
}
