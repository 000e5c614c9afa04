package com.valtetro.android.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.valtetro.android.PrefsHelper;

import java.io.IOException;

import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * The ordering account: filled from the log-in and sign-up replies, kept as JSON in the
 * preferences (saveLocally), and read back with User(Context).
 */
public class User implements Parcelable {

    @JsonProperty("user_id")
    public String userId;

    @JsonProperty("name")
    public String name;

    @JsonProperty("email")
    public String email;

    @JsonProperty("secondary_email")
    public String secondaryEmail;

    @JsonProperty("status_flag")
    public String statusFlag;

    @JsonProperty("card_number")
    public String cardNumber;

    @JsonProperty("card_type")
    public String cardType;

    @JsonProperty("token")
    public String token;

    @JsonProperty("card_expiration")
    public String expirationDate;

    @JsonProperty("photo_url")
    public String photoUrl;

    @JsonProperty("promo_code")
    public String promoCode;

    @JsonProperty("mobile")
    public String mobile;

    @JsonProperty("order_note")
    public String orderNote;

    /** 0 for an account, 1 for a guest (forgotten after each checkout), 2 for a stored card. */
    @JsonProperty("type")
    public int type;

    public User() {
    }

    /**
     * The saved user; every field stays null when none is saved or it cannot be read.
     */
    public User(Context context) {
        User saved = load(context);
        if (saved != null) {
            userId = saved.userId;
            name = saved.name;
            email = saved.email;
            secondaryEmail = saved.secondaryEmail;
            statusFlag = saved.statusFlag;
            cardNumber = saved.cardNumber;
            cardType = saved.cardType;
            token = saved.token;
            expirationDate = saved.expirationDate;
            photoUrl = saved.photoUrl;
            promoCode = saved.promoCode;
            mobile = saved.mobile;
            orderNote = saved.orderNote;
            type = saved.type;
        }
    }

    public User(Parcel p) {
        userId = p.readString();
        name = p.readString();
        email = p.readString();
        secondaryEmail = p.readString();
        statusFlag = p.readString();
        cardNumber = p.readString();
        cardType = p.readString();
        token = p.readString();
        expirationDate = p.readString();
        photoUrl = p.readString();
        promoCode = p.readString();
        mobile = p.readString();
        orderNote = p.readString();
        type = p.readInt();
    }

    private static User load(Context context) {
        String json = PrefsHelper.getString(context, "user_json", null);
        if (json == null) return null;
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            return mapper.readValue(json, User.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves this user as the account; a user without an id is not saved and gives false.
     */
    public final boolean saveLocally(Context context) {
        if (userId == null || userId.length() == 0) return false;
        try {
            PrefsHelper.putString(context, "user_json", new ObjectMapper().writeValueAsString(this));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean hasEmail(Context context) {
        User user = load(context);
        return user != null && user.email != null && user.email.length() > 0;
    }

    public static String getEmail(Context context) {
        return new User(context).email;
    }

    public static String getToken(Context context) {
        return new User(context).token;
    }

    public static boolean isLoggedIn(Context context) {
        return PrefsHelper.getInt(context, "user_logged_in", 0) == 1 && load(context) != null;
    }

    public static void markLoggedIn(Context context) {
        PrefsHelper.putInt(context, "user_logged_in", 1);
    }

    /**
     * Forgets the saved user.
     */
    public static void logout(Context context) {
        PrefsHelper.putInt(context, "user_logged_in", 0);
        PrefsHelper.putString(context, "user_json", null);
    }

    /**
     * Base64 of the UTF-8 bytes, without line breaks.
     */
    public static String encodePassword(String password) {
        return Base64.encodeToString(password.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public final int getType() {
        return type;
    }

    public static final Creator<User> CREATOR = new UserCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(secondaryEmail);
        dest.writeString(statusFlag);
        dest.writeString(cardNumber);
        dest.writeString(cardType);
        dest.writeString(token);
        dest.writeString(expirationDate);
        dest.writeString(photoUrl);
        dest.writeString(promoCode);
        dest.writeString(mobile);
        dest.writeString(orderNote);
        dest.writeInt(type);
    }
}
