/*
 * Declares the app's backend calls as a Retrofit interface: each method's annotation picks the
 * HTTP verb and a relative path built from version-prefixed string constants, and its parameters
 * become path segments, query parameters, form fields or headers. RestClient turns the interface
 * into a working client, so each path resolves against the base URL of the Retrofit that created
 * it, and the country lookup only makes sense on the instance from getCountryApiInterface. Calls
 * that need the user's session take the token as an Authorization header argument, so callers pass
 * it on each call rather than through shared state. Each method returns an unstarted Call that the
 * caller must execute or enqueue.
 */
package com.renrolia.music.retrofit;

import com.renrolia.music.ads.model.AdResponseModel;
import com.renrolia.music.birthday.models.BirthdayApiModel;
import com.renrolia.music.checkout.order.OrderCheckoutResponseModel;
import com.renrolia.music.comments.CommentDataResponse;
import com.renrolia.music.comments.PostCommentDataResponseModel;
import com.renrolia.music.contactus.ContactUsModel;
import com.renrolia.music.dashboard.DashboardResponseModel;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardResponse;
import com.renrolia.music.fragments.audio.models.apnibaat.ApniBaatResponse;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistCreatedResponse;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistNamesModel;
import com.renrolia.music.fragments.audio.models.playlist.SongAddtoPlaylistResponse;
import com.renrolia.music.fragments.cart.CartItemsModel;
import com.renrolia.music.fragments.cart.ClearCartResponse;
import com.renrolia.music.fragments.favorites.model.AddToFavResponse;
import com.renrolia.music.fragments.helpsupport.HelpSupportModel;
import com.renrolia.music.fragments.home.PopularSongResponse;
import com.renrolia.music.fragments.orders.models.OrdersModel;
import com.renrolia.music.fragments.playlist.models.PlaylistRemoveSongModel;
import com.renrolia.music.fragments.playlist.models.PlaylistSongsModel;
import com.renrolia.music.fragments.playlist.models.PlaylistVideoSongsModel;
import com.renrolia.music.fragments.search.models.SearchApiResponseModel;
import com.renrolia.music.fragments.seeall.models.SeeAllModel;
import com.renrolia.music.fragments.shop.models.AddToCartResponse;
import com.renrolia.music.fragments.shop.models.ProductResponseData;
import com.renrolia.music.fragments.shop.models.Products;
import com.renrolia.music.fragments.shop.models.ShopCategoryResponse;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;
import com.renrolia.music.login.GetCountryFromIpResponse;
import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.login.OAuthResponseModel;
import com.renrolia.music.models.common.Response;
import com.renrolia.music.referral.ReferralModel;
import com.renrolia.music.subscription.models.SubscriptionResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at run time from these annotations; String fields in an
 * interface are implicitly public static final constants, which lets them serve as annotation
 * values.
 */
public interface ApiInterface {

    /**
     * Both prefixes equal "v1/", so a non-login path such as v1/verifyOtp and a logged-in one such
     * as v1/dashboard/home share one version segment; changing either constant moves only its own
     * group of paths.
     */
    String NON_LOGIN_API_VERSION  = "v1/";
    String LOGIN_API_VERSION      = "v1/";



    /*** Group of API with countryApi http://ip-api.com/json */
    @GET(GET_COUNTRY_FROM_IP)
    Call<GetCountryFromIpResponse> getCountry();



    /*** NON LOGIN REQUEST ****/

    String LOGIN        = "login";
    /**
     * Paths have no leading slash, so Retrofit resolves them under the base URL's path; a base URL
     * ending in /api/ gives .../api/v1/verifyOtp.
     */
    String VERIFY_OTP   = NON_LOGIN_API_VERSION + "verifyOtp";
    String RESEND_OTP   = NON_LOGIN_API_VERSION + "resendOtp";
    String SEND_OTP     = NON_LOGIN_API_VERSION + "sendOtp";
    String SEND_MESSAGE = NON_LOGIN_API_VERSION + "sendMessage";
    String GET_ADS      = NON_LOGIN_API_VERSION + "advertisements";

    /**
     * Shares the LOGIN path with loginPhone, and the two differ only in sending an email field
     * instead of a phone field; LOGIN has no version prefix, so it sits directly under the base
     * URL.
     */
    @FormUrlEncoded
    @POST(LOGIN)
    Call<LoginResponseModel> loginEmail(
            @Field("id") String id,
            @Field("email") String email,
            @Field("origin") String origin,
            @Field("build_number") String build_number,
            @Field("token") String firebase_token,
            @Field("referral_code")String referralCode);

    @FormUrlEncoded
    @POST(LOGIN)
    Call<LoginResponseModel> loginPhone(
            @Field("id") String id,
            @Field("phone") String phone,
            @Field("origin") String origin,
            @Field("build_number") String build_number,
            @Field("token") String firebase_token,
            @Field("referral_code")String referral_code);

    @FormUrlEncoded
    @POST(VERIFY_OTP)
    Call<Response> verifyOtp(
            @Field("phone") String phone,
            @Field("otp") String otp);

    /**
     * Takes only the phone number and, like sendOtp and verifyOtp, parses the reply into the
     * generic Response model.
     */
    @FormUrlEncoded
    @POST(RESEND_OTP)
    Call<Response> resendOtp(
            @Field("phone") String phone);

    @FormUrlEncoded
    @POST(SEND_OTP)
    Call<Response> sendOtp(
            @Field("phone") String phone);

    /**
     * Unlike the other non-login calls this one takes an Authorization header; Retrofit leaves a
     * header out when its argument is null.
     */
    @FormUrlEncoded
    @POST(SEND_MESSAGE)
    Call<HelpSupportModel> sendMessage(
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("subject") String subject,
            @Field("content") String content,
            @Field("origin") String origin,
            @Header("Authorization") String authToken
    );

    String GET_ALBUM_INFO = NON_LOGIN_API_VERSION + "albums/{albumId}";

    /**
     * The int fills the {albumId} segment, so 42 gives v1/albums/42; no Authorization header is
     * sent.
     */
    @GET(GET_ALBUM_INFO)
    Call<ApniBaatResponse> getAlbumInfo(@Path("albumId") int albumId);


    /**
     * The content-type header value comes from the caller even though a GET carries no body.
     */
    @GET(GET_ADS)
    Call<AdResponseModel> getAds(
            @Header("content-type") String contentType
    );


    /*** OAUTH LOGIN ****/
    String OAUTH = LOGIN_API_VERSION + "oauth/token";

    /**
     * oauthLogin, oauthPhoneLogin and refreshToken all post to oauth/token and share client_id,
     * client_secret and grant_type; the credential fields that follow (provider with access_token,
     * phone with otp, or refresh_token) set which kind of grant is requested.
     */
    @FormUrlEncoded
    @POST(OAUTH)
    Call<OAuthResponseModel> oauthLogin(
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret,
            @Field("grant_type") String grantType,
            @Field("provider") String provider,
            @Field("access_token") String accessToken,
            @Field("referral_code") String referralCode,
            @Field("origin") String origin,
            @Field("build_number") String buildNumber
    );

    /**
     * Phone counterpart of oauthLogin: phone and otp stand where provider and access_token go,
     * with the same referral, origin and build fields.
     */
    @FormUrlEncoded
    @POST(OAUTH)
    Call<OAuthResponseModel> oauthPhoneLogin(
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret,
            @Field("grant_type") String grantType,
            @Field("phone") String phone,
            @Field("otp") String otp,
            @Field("referral_code") String referralCode,
            @Field("origin") String origin,
            @Field("build_number") String buildNumber
    );

    /**
     * Sends only the client credentials, grant type and refresh token, with no origin, build
     * number or referral code.
     */
    @FormUrlEncoded
    @POST(OAUTH)
    Call<OAuthResponseModel> refreshToken(
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret,
            @Field("grant_type") String grantType,
            @Field("refresh_token") String refreshToken
    );

    String DASHBOARD_HOME = LOGIN_API_VERSION + "dashboard/home";
    String DASHBOARD_AUDIO = LOGIN_API_VERSION + "dashboard/audio";
    String DASHBOARD_VIDEO = LOGIN_API_VERSION + "dashboard/video";
    String PROFILE = LOGIN_API_VERSION + "users/profile";
    String SUBSCRIPTION_CHECKOUT = LOGIN_API_VERSION + "subscriptions/checkout";
    String UPDATE_PROFILE = LOGIN_API_VERSION + "users/profile/update";
    String GET_REFERRAL_CODE = LOGIN_API_VERSION + "other/referralcode";
    /**
     * Audio and video playlist lists differ only in their final path segment.
     */
    String GET_PLAYLIST_AUDIO = LOGIN_API_VERSION + "playlist/listPlaylist/AUDIO";
    String GET_PLAYLIST_VIDEO = LOGIN_API_VERSION + "playlist/listPlaylist/VIDEO";
    String CREATE_PLAYLIST = LOGIN_API_VERSION + "playlist/create";
    String ADD_SONG_TO_PLAYLIST = LOGIN_API_VERSION + "playlist/add_song";
    String DELETE_PLAYLIST = LOGIN_API_VERSION + "playlist/delete/{playlistId}";
    String SEARCH = LOGIN_API_VERSION + "search";
    /**
     * Two placeholders: dashboard "home" and albumType "new" with page 2 give
     * v1/dashboard/seeall/home/new?page=2.
     */
    String GET_SEE_ALL = LOGIN_API_VERSION + "dashboard/seeall/{dashboard}/{albumType}";
    String SONG_DETAIL = LOGIN_API_VERSION + "songs/{songId}";
    String DELETE_SONG_FROM_PLAYLIST = LOGIN_API_VERSION + "playlist/delete_song";
    String GET_FAVORITES_AUDIO = LOGIN_API_VERSION + "favourite/list/AUDIO";
    String GET_FAVORITES_VIDEO = LOGIN_API_VERSION + "favourite/list/VIDEO";
    String ADD_FAVORITE = LOGIN_API_VERSION + "favourite/add_song";
    String REMOVE_FAVORITE = LOGIN_API_VERSION + "favourite/delete_song/{songId}";
    String DOWNLOAD_SONG_CHECKOUT = LOGIN_API_VERSION + "downloadsongs/checkout";
    String ALBUM_SONGS = LOGIN_API_VERSION + "songs/audio/album/{albumId}";
    String ALBUM_VIDEO = LOGIN_API_VERSION + "songs/video/album/{albumId}";
    String GET_PLAYLIST_SONGS = LOGIN_API_VERSION + "playlist/list/{playListId}";
    String MASTER_SONGS = LOGIN_API_VERSION + "songs/audio/master/{masterId}";
    String MASTER_VIDEO = LOGIN_API_VERSION + "songs/video/master/{masterId}";
    String GET_SUBSCRIPTION = LOGIN_API_VERSION + "subscriptions";
    /**
     * No version prefix, since this path belongs to the country lookup base URL rather than the
     * backend.
     */
    String GET_COUNTRY_FROM_IP = "json";
    String GET_CONTACT_US = LOGIN_API_VERSION + "other/contactus";
    String PRODUCTS_OF_CATEGORY = LOGIN_API_VERSION + "products";
    String SHOP_CATEGORY = LOGIN_API_VERSION + "product_categories";
    String PRODUCTS = LOGIN_API_VERSION + "products/{productId}";
    String PRODUCT_CHECKOUT = LOGIN_API_VERSION + "products/checkout";
    String GET_COMMENTS = LOGIN_API_VERSION + "songs/comments/{songId}";
    String POST_COMMENT = LOGIN_API_VERSION + "songs/comments";
    String CART_ITEMS = LOGIN_API_VERSION + "cart";
    String REMOVE_CART_ITEM = LOGIN_API_VERSION + "cart/remove";
    String CLEAR_CART = LOGIN_API_VERSION + "cart/clear";
    String ORDERS = LOGIN_API_VERSION + "orders";
    String ADD_PRODUCT_TO_CART = LOGIN_API_VERSION + "cart/add";
    String GET_BDAY_INFO = LOGIN_API_VERSION + "users/birthday";

    /**
     * Sends no Authorization header, unlike the birthday, cart and order calls.
     */
    @GET(DASHBOARD_HOME)
    Call<DashboardResponseModel> getDashboardHome();

    @GET(GET_BDAY_INFO)
    Call<BirthdayApiModel> getBdayInfo(@Header("Authorization") String authToken);

    /**
     * A POST with no body: product_id and quantity go into the query string, so product 7 with
     * quantity 2 gives cart/add?product_id=7&quantity=2.
     */
    @POST(ADD_PRODUCT_TO_CART)
    Call<AddToCartResponse> addToCart(
            @Query("product_id") int product_id,
            @Query("quantity") int quantity,
            @Header("Authorization") String authToken);

    /**
     * The header argument comes first here while most methods put it last; Retrofit matches by
     * annotation, not position, but callers must pass arguments in this declared order.
     */
    @FormUrlEncoded
    @POST(POST_COMMENT)
    Call<PostCommentDataResponseModel> postComment(
            @Header("Authorization") String authToken,
            @Field("song_id") int songId,
            @Field("comment") String comment
    );

    /**
     * All shipping and contact details go as form fields in one request; the reply uses the same
     * checkout model as subscription and download checkout.
     */
    @FormUrlEncoded
    @POST(PRODUCT_CHECKOUT)
    Call<OrderCheckoutResponseModel> checkoutProduct(
            @Header("Authorization") String authToken,
            @Field("name") String name,
            @Field("phone") String phone,
            @Field("address") String address,
            @Field("landmark") String landmark,
            @Field("city") String city,
            @Field("state") String state,
            @Field("postal") String postal,
            @Field("country") String country,
            @Field("email") String email

    );

    @GET(SHOP_CATEGORY)
    Call<ShopCategoryResponse> getShopCategories(
            @Header("content-type") String contentType
    );

    @GET(SONG_DETAIL)
    Call<PopularSongResponse> getSongDetail(
            @Path("songId") int songId,
            @Header("Authorization") String authToken
    );

    /**
     * Fetched without an Authorization header, like the category product list.
     */
    @GET(PRODUCTS)
    Call<ProductResponseData> getProduct(
            @Path("productId") int productId
    );

    @GET(GET_SUBSCRIPTION)
    Call<SubscriptionResponseModel> getSubscription(
            @Header("content-type") String contentType,
            @Header("Authorization") String authToken
    );

    @GET(GET_CONTACT_US)
    Call<ContactUsModel> getContactUs();

    @GET(GET_PLAYLIST_VIDEO)
    Call<PlaylistNamesModel> getPlayListVideo(
            @Header("Authorization") String authToken,
            @Header("content-type") String contentType
    );

    @GET(GET_PLAYLIST_AUDIO)
    Call<PlaylistNamesModel> getPlayListAudio(
            @Header("Authorization") String authToken,
            @Header("content-type") String contentType
    );

    /**
     * Despite its Java name, contentType is sent as the type query parameter, not as a header.
     */
    @POST(CREATE_PLAYLIST)
    Call<PlaylistCreatedResponse> createPlayList(
            @Query("name") String playListName,
            @Query("type") String contentType,
            @Header("Authorization") String authToken
    );

    /**
     * Both ids go in the query string of a bodiless POST, whereas deleteSongFromPlaylist sends the
     * same pair as form fields.
     */
    @POST(ADD_SONG_TO_PLAYLIST)
    Call<SongAddtoPlaylistResponse> addSongToPlaylist(
            @Query("playlist_id") int playlistId,
            @Query("song_id") int songId,
            @Header("Authorization") String authToken
    );

    /**
     * The id fills {playlistId}; the reply uses the same model as removing a single song.
     */
    @POST(DELETE_PLAYLIST)
    Call<PlaylistRemoveSongModel> deletePlaylist(
            @Path("playlistId") int playListId,
            @Header("Authorization") String authToken
    );

    @FormUrlEncoded
    @POST(DELETE_SONG_FROM_PLAYLIST)
    Call<PlaylistRemoveSongModel> deleteSongFromPlaylist(
            @Field("playlist_id") int playListId,
            @Field("song_id") int songId,
            @Header("Authorization") String authToken
    );

    @GET(CART_ITEMS)
    Call<CartItemsModel> getCartItems(
            @Header("Authorization") String authToken
    );

    /**
     * The item is picked by sku and the reply is parsed as the cart model, the same type
     * getCartItems returns.
     */
    @FormUrlEncoded
    @POST(REMOVE_CART_ITEM)
    Call<CartItemsModel> removeCartItem(
            @Field("sku") String sku,
            @Header("Authorization") String authToken
    );

    @GET(CLEAR_CART)
    Call<ClearCartResponse> clearCart(
            @Header("Authorization") String authToken
    );

    @GET(ORDERS)
    Call<OrdersModel> getMyOrders(
            @Header("Authorization") String authToken
    );

    @GET(GET_PLAYLIST_SONGS)
    Call<PlaylistSongsModel> getPlaylistSongs(
            @Path("playListId") int playListId,
            @Header("Authorization") String authToken
    );

    /**
     * Same path and arguments as getPlaylistSongs; only the model the reply is parsed into
     * differs, so the caller picks the method that matches the playlist's content.
     */
    @GET(GET_PLAYLIST_SONGS)
    Call<PlaylistVideoSongsModel> getPlaylistVideoSongs(
            @Path("playListId") int playListId,
            @Header("Authorization") String authToken
    );

    /**
     * category_id goes in the query, so 3 gives products?category_id=3.
     */
    @GET(PRODUCTS_OF_CATEGORY)
    Call<Products> getProductsofCategory(
            @Query("category_id") int categoryId,
            @Header("content-type") String contentType
    );

    @GET(ALBUM_SONGS)
    Call<AlbumResposneModel> getAlbumSongs(@Path("albumId") int albumId,
                                           @Header("Authorization") String authToken);

    /**
     * Unlike getAlbumSongs, this sends no Authorization header.
     */
    @GET(ALBUM_VIDEO)
    Call<VideoAlbumResponse> getAlbumVideo(@Path("albumId") int albumId);

    /**
     * page selects one page of a master's songs; the video variant below has the same shape.
     */
    @GET(MASTER_SONGS)
    Call<AlbumResposneModel> getMasterAudioSongs(@Path("masterId") int masterId,
                                                 @Query("page") int page, @Header("Authorization") String authToken);

    @GET(MASTER_VIDEO)
    Call<VideoAlbumResponse> getMasterVideoSongs(@Path("masterId") int masterId, @Query("page") int page,
                                                 @Header("Authorization") String authToken);


    /**
     * Audio and video dashboards both parse into AudioDashboardResponse.
     */
    @GET(DASHBOARD_AUDIO)
    Call<AudioDashboardResponse> getAudioDashboard(@Header("content-type") String contentType);

    @GET(DASHBOARD_VIDEO)
    Call<AudioDashboardResponse> getVideoDashboard(@Header("content-type") String contentType);

    /**
     * The profile comes back in the login model, which updateProfile also returns.
     */
    @GET(PROFILE)
    Call<LoginResponseModel> profileData(@Header("Authorization") String authToken);

    @POST(SUBSCRIPTION_CHECKOUT)
    Call<OrderCheckoutResponseModel> checkoutSubscription(
            @Query("subscription_id") int subscription_id,
            @Header("Authorization") String authToken
    );

    @FormUrlEncoded
    @POST(UPDATE_PROFILE)
    Call<LoginResponseModel> updateProfile(
            @Field("name") String newName,
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("gender") String gender,
            @Field("dob") String dob,
            @Header("Authorization") String authToken
    );

    @GET(GET_REFERRAL_CODE)
    Call<ReferralModel> getReferralCode(@Header("Authorization") String authToken);

    /**
     * Search is a POST with the query in the URL; the overload below adds a type filter, and
     * Retrofit omits a query parameter whose value is null.
     */
    @POST(SEARCH)
    Call<SearchApiResponseModel> search(@Query("query") String query);

    @POST(SEARCH)
    Call<SearchApiResponseModel> search(@Query("query") String query,@Query("type") String type);

    @GET(GET_SEE_ALL)
    Call<SeeAllModel> getSeeAllData(@Path("dashboard") String dashboard,
                                    @Path("albumType") String albumType,
                                    @Query("page") int page);

    /**
     * Favourites are fetched with POST, and both audio and video lists parse into
     * AlbumResposneModel.
     */
    @POST(GET_FAVORITES_AUDIO)
    Call<AlbumResposneModel> getFavoritesAudio(@Header("Authorization") String authToken);

    @POST(GET_FAVORITES_VIDEO)
    Call<AlbumResposneModel> getFavoritesVideo(@Header("Authorization") String authToken);

    /**
     * Removing uses GET with the id in the path, while adding uses POST with song_id in the query.
     */
    @GET(REMOVE_FAVORITE)
    Call<AddToFavResponse> removeFavorite(@Path("songId") int songId, @Header("Authorization") String authToken);

    @POST(ADD_FAVORITE)
    Call<AddToFavResponse> addToFavorite(@Query("song_id") int songId, @Header("Authorization") String authToken);

    @POST(DOWNLOAD_SONG_CHECKOUT)
    Call<OrderCheckoutResponseModel> checkoutDownnloadSong(@Query("song_id") int songId, @Header("Authorization") String authToken);

    /**
     * Comments are read without an Authorization header, while postComment needs one.
     */
    @GET(GET_COMMENTS)
    Call<CommentDataResponse> getComments(@Path("songId") int songId);


}
