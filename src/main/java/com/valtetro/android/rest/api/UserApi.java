/*
 * Declares the user-account, promo, cart, payment and order calls as a Retrofit interface, turned
 * into live requests by the adapter ApiManager builds. Each method returns nothing and hands its
 * parsed result or error to the trailing RestCallback, and every request carries an api_key. @Path
 * values fill URL segments, @Query values go in the query string, and @Field values form a
 * URL-encoded body under @FormUrlEncoded. All parameters except one boolean are strings, so
 * callers format numbers and flags themselves.
 */
package com.valtetro.android.rest.api;

import com.valtetro.android.data.Order;
import com.valtetro.android.data.PromoCode;
import com.valtetro.android.data.PromoItem;
import com.valtetro.android.data.User;
import com.valtetro.android.data.PaymentTokenResponse;
import com.valtetro.android.data.ResultInfo;
import com.valtetro.android.data.CreditCardDetail;
import com.valtetro.android.rest.RestCallback;

import java.util.ArrayList;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface UserApi {

    /**
     * Same path as getActivePromoList, POST here versus GET there, so the HTTP verb alone tells
     * the server which call this is.
     */
    @FormUrlEncoded
    @POST("/user/{user_id}/promos")
    void addPromoCode(@Path("user_id") String userId, @Field("promo_code") String promoCode, @Field("api_key") String apiKey,
                      RestCallback<ResultInfo> callback);

    /**
     * Posts to /user/cart like getCart but adds fee, tax and tax-after-discount fields, and its
     * response is parsed as PromoCode rather than a raw Object.
     */
    @FormUrlEncoded
    @POST("/user/cart")
    void applyPromoCode(@Field("user_id") String userId, @Field("cart") String cart,
                        @Field("vendor_id") String vendorId, @Field("promo_code") String promoCode,
                        @Field("fee") String fee, @Field("tax") String tax,
                        @Field("tax_charge_after_discount") String taxChargeAfterDiscount, @Field("user_seat_id") String userSeatId,
                        @Field("api_key") String apiKey, RestCallback<PromoCode> callback);

    /**
     * Shares /user/edit with editProfile; the server can tell the two apart only by which fields
     * arrive, here password and new_password.
     */
    @FormUrlEncoded
    @POST("/user/edit")
    void changePassword(@Field("user_id") String userId, @Field("password") String password,
                        @Field("new_password") String newPassword, @Field("api_key") String apiKey, RestCallback<Object> callback);

    /**
     * Widest form in the interface: cart, totals, tip, fee, tax, card data, seat and contact
     * details all travel as strings in one body, and the reply is left as an untyped Object.
     */
    @FormUrlEncoded
    @POST("/user/checkout")
    void checkout(@Field("cart") String cart, @Field("user_id") String userId,
                  @Field("venue_id") String venueId, @Field("vendor_id") String vendorId,
                  @Field("total") String total, @Field("tip") String tip,
                  @Field("fee") String fee, @Field("tax") String tax,
                  @Field("order_mode") String orderMode, @Field("order_source") String orderSource,
                  @Field("source") String source, @Field("card_number") String cardNumber,
                  @Field("save_payment_info") String savePaymentInfo, @Field("exp_date") String expDate,
                  @Field("encryption_type") String encryptionType, @Field("track_data") String trackData,
                  @Field("user_seat_id") String userSeatId, @Field("mobile") String mobile,
                  @Field("secondary_email") String secondaryEmail, @Field("app_ver") String appVer,
                  @Field("api_key") String apiKey, RestCallback<Object> callback);

    @FormUrlEncoded
    @POST("/user/edit")
    void editProfile(@Field("user_id") String userId, @Field("name") String name,
                     @Field("email") String email, @Field("password") String password,
                     @Field("profile_photo") String profilePhoto, @Field("api_key") String apiKey, RestCallback<ResultInfo> callback);

    @FormUrlEncoded
    @POST("/user/forgotpassword")
    void forgotPassword(@Field("email") String email, @Field("platform") String platform,
                        @Field("api_key") String apiKey, RestCallback<ResultInfo> callback);

    /**
     * The redeemed boolean is written into the query as the text true or false.
     */
    @GET("/user/{user_id}/promos")
    void getActivePromoList(@Path("user_id") String userId, @Query("redeemed") boolean redeemed,
                            @Query("api_key") String apiKey, RestCallback<ArrayList<PromoItem>> callback);

    /**
     * The path carries the user while venue_id goes in the form body; the reply is parsed as
     * PaymentTokenResponse.
     */
    @FormUrlEncoded
    @POST("/user/{user_id}/gateway_token")
    void getBraintreeToken(@Path("user_id") String userId, @Field("venue_id") String venueId,
                           @Field("api_key") String apiKey, RestCallback<PaymentTokenResponse> callback);

    @FormUrlEncoded
    @POST("/user/cart")
    void getCart(@Field("cart") String cart, @Field("user_id") String userId, @Field("vendor_id") String vendorId,
                 @Field("promo_code") String promoCode, @Field("user_seat_id") String userSeatId,
                 @Field("api_key") String apiKey, RestCallback<Object> callback);

    /**
     * status and start_date are plain query strings; a null one is dropped from the URL by
     * Retrofit rather than sent empty.
     */
    @GET("/user/{user_id}/orders")
    void getCurrentOrders(@Path("user_id") String userId, @Query("venue_id") String venueId,
                          @Query("status") String status, @Query("start_date") String startDate,
                          @Query("api_key") String apiKey, RestCallback<ArrayList<Order>> callback);

    @GET("/user/{user_id}/payment")
    void getPaymentProfile(@Path("user_id") String userId, @Query("venue_id") String venueId,
                           @Query("api_key") String apiKey, RestCallback<CreditCardDetail> callback);

    @FormUrlEncoded
    @POST("/user/login")
    void login(@Field("email") String email, @Field("password") String password, @Field("venue_id") String venueId,
               @Field("api_key") String apiKey, RestCallback<User> callback);

    /**
     * Both user_id and promo_id are substituted into the path, so neither may be null when the
     * request is built.
     */
    @FormUrlEncoded
    @POST("/user/{user_id}/promos/{promo_id}/redeem")
    void redeemActivePromo(@Path("user_id") String userId, @Path("promo_id") String promoId,
                           @Field("api_key") String apiKey, RestCallback<ResultInfo> callback);

    @FormUrlEncoded
    @POST("/user/payment")
    void savePaymentMethod(@Field("user_id") String userId, @Field("venue_id") String venueId,
                           @Field("encryption_type") String encryptionType, @Field("gateway_payment_token") String gatewayPaymentToken,
                           @Field("card_number") String cardNumber, @Field("expiration_date") String expirationDate,
                           @Field("api_key") String apiKey, RestCallback<Object> callback);

    @FormUrlEncoded
    @POST("/user/email_receipt")
    void sendEmail(@Field("order_id") String orderId, @Field("email") String email, @Field("api_key") String apiKey, RestCallback<ResultInfo> callback);

    /**
     * Unlike the other writes, no user_id is sent; only new_password, repeat_new_password, auth
     * and api_key form the body.
     */
    @FormUrlEncoded
    @POST("/user/setnewpassword")
    void setNewPassword(@Field("new_password") String newPassword, @Field("repeat_new_password") String repeatNewPassword,
                        @Field("auth") String auth, @Field("api_key") String apiKey, RestCallback<ResultInfo> callback);

    /**
     * Posts to the bare /user path, and like login its reply is parsed as a User.
     */
    @FormUrlEncoded
    @POST("/user")
    void signUp(@Field("name") String name, @Field("venue_id") String venueId, @Field("email") String email,
                @Field("password") String password, @Field("zip_code") String zipCode, @Field("api_key") String apiKey, RestCallback<User> callback);
}
