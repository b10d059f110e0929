/*
 * Declares the backend's HTTP endpoints as a Retrofit service. RetrofitWrapper builds it with HOST
 * as the base URL and turns each method into an Observable that sends its request on subscription
 * and parses the JSON reply with Gson into the declared entity. Most parameters travel as URL
 * query strings even on POST; only the password fields and the avatar upload use a request body.
 * Paths beginning with a slash resolve against the host root, while the others resolve under the
 * base URL's path. The difference only shows when the host setting carries a path.
 */
package com.renretor.aiyouyi.data.api;

import com.renretor.aiyouyi.WebViewUrl;
import com.renretor.aiyouyi.data.model.AuthEntity;
import com.renretor.aiyouyi.data.model.BaseResult;
import com.renretor.aiyouyi.data.model.CollectEntity;
import com.renretor.aiyouyi.data.model.CommentEntity;
import com.renretor.aiyouyi.data.model.CostEffectiveDetailEntity;
import com.renretor.aiyouyi.data.model.DrawEntity;
import com.renretor.aiyouyi.data.model.GoodsDetailEntity;
import com.renretor.aiyouyi.data.model.HotEntity;
import com.renretor.aiyouyi.data.model.LoginResult;
import com.renretor.aiyouyi.data.model.MainEntity;
import com.renretor.aiyouyi.data.model.MessageEntity;
import com.renretor.aiyouyi.data.model.MoblieGameEntity;
import com.renretor.aiyouyi.data.model.MyProductCollected;
import com.renretor.aiyouyi.data.model.MyStrategyCollected;
import com.renretor.aiyouyi.data.model.MyVendorCollected;
import com.renretor.aiyouyi.data.model.PosterEntity;
import com.renretor.aiyouyi.data.model.PreFexture;
import com.renretor.aiyouyi.data.model.SetPhoEntity;
import com.renretor.aiyouyi.data.model.ShareStatisticsEntity;
import com.renretor.aiyouyi.data.model.SortEntity;
import com.renretor.aiyouyi.data.model.SortListItemEntity;
import com.renretor.aiyouyi.data.model.SortProductEntity;
import com.renretor.aiyouyi.data.model.SortStrategyEntity;
import com.renretor.aiyouyi.data.model.SortVendorEntity;
import com.renretor.aiyouyi.data.model.StartPosterEntity;
import com.renretor.aiyouyi.data.model.StrategyDetailEntity;
import com.renretor.aiyouyi.data.model.StrategyEntity;
import com.renretor.aiyouyi.data.model.StrategyTitleEntity;
import com.renretor.aiyouyi.data.model.ThreeEntity;
import com.renretor.aiyouyi.data.model.VendorDetailEntity;
import com.renretor.aiyouyi.data.model.VendorEntity;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiInterface {

    /**
     * Interface fields are implicitly public static final. RetrofitWrapper passes this value to
     * Retrofit.Builder.baseUrl, which rejects a URL that does not end in a slash.
     */
    String HOST = WebViewUrl.url;

    /**
     * Same path as QQlogin. The two requests differ only in sending weixinID rather than qqID,
     * with name, photo and type passed through unchanged.
     */
    @POST("/basic/basicUser/checkUserID")
    Observable<ThreeEntity>Wechatlogin(@Query("weixinID")String weixinID,
                              @Query("name")String name,
                              @Query("photo")String photo,
                              @Query("type")int type );

    /**
     * Same path as QQBindlogin, again differing only in the weixinID parameter. Its reply is
     * parsed as LoginResult, unlike the ThreeEntity that Wechatlogin returns.
     */
    @POST("/basic/basicUser/checkMobileCaptcha")
    Observable<LoginResult> WechatBindlogin(@Query("weixinID")String weixinID,
                                      @Query("mobile")String mobile,
                                      @Query("captcha")String captcha,
                                      @Query("name")String name,
                                      @Query("photo")String photo,
                                      @Query("type")int type );

    @POST("/basic/basicUser/checkUserID")
    Observable<ThreeEntity>QQlogin(@Query("qqID")String qqID,
                              @Query("name")String name,
                              @Query("photo")String photo,
                              @Query("type")int type );

    @POST("/basic/basicUser/checkMobileCaptcha")
    Observable<LoginResult> QQBindlogin(@Query("qqID")String qqID,
                                      @Query("mobile")String mobile,
                                      @Query("captcha")String captcha,
                                      @Query("name")String name,
                                      @Query("photo")String photo,
                                      @Query("type")int type );

    /**
     * This is a relative path, so it is resolved under the base URL's path. With the default host,
     * whose path is a single slash, it lands on /sms/captcha/get.
     */
    @POST("sms/captcha/get")
    Observable<BaseResult> sendAuth(@Query("mobile") String mobile);

    @POST("/basic/basicUser/checkMobile")
    Observable<AuthEntity> Authlogin(@Query("mobile") String mobile,
                               @Query("captcha") String captcha);

    @FormUrlEncoded
    @POST("/basic/basicUser/settingPassword")
    Observable<BaseResult> settingpassword(@Query("mobile") String mobile, @Field("password") String password);

    /**
     * This call takes no parameters, so the POST goes out with an empty body and only the path
     * selects the action.
     */
    @POST("/pft/pftList/checkPftList")
    Observable<PreFexture> preFexture();

    @POST("/basic/basic/basicAd")
    Observable<PosterEntity> poster();

    /**
     * userID is an int here but a String in collect and the comment inserts. Retrofit converts
     * either with toString, so 42 and "42" give the same query value userID=42.
     */
    @POST("/basic/basicUser/basicMessage")
    Observable<MessageEntity> centralMessage(@Query("userID") int userID,
                                             @Query("type") int type,
                                             @Query("id") String id);

    /**
     * All four values are Strings and are sent as given. A null argument drops that parameter from
     * the query rather than sending an empty value.
     */
    @POST("/basic/basic/basicCollect")
    Observable<CollectEntity> collect(@Query("collectID") String collectID,
                                      @Query("collectType") String collectType,
                                      @Query("userID") String userID,
                                      @Query("isStatus") String isStatus);

    @POST("basic/basicUser/alterMobile")
    Observable<BaseResult> postAlterMobile(@Query("mobile") String mobile,
                                           @Query("alterMobile") String alterMobile,
                                           @Query("captcha") String captcha);

    /**
     * Only the password moves into the form body; mobile and captcha still appear in the URL.
     */
    @FormUrlEncoded
    @POST("basic/basicUser/alterPassword")
    Observable<BaseResult> postAlterPassword(@Query("mobile") String mobile,
                                             @Field("password") String password,
                                             @Query("captcha") String captcha);

    @POST("basic/basicUser/alterName")
    Observable<BaseResult> postAlterName(@Query("mobile") String mobile,
                                         @Query("name") String name);

    @POST("basic/basicUser/checkGoods")
    Observable<MyProductCollected> getProductDetail(@Query("userID") int userID,
                                                    @Query("collectID") int collectID,
                                                    @Query("type") int type);

    @POST("basic/basicUser/checkVendorAdviceCheap")
    Observable<MyStrategyCollected> getStratgyDetail(@Query("userID") int userID,
                                                     @Query("collectID") int collectID,
                                                     @Query("type") int type);

    /**
     * Being primitive ints, pageNo and pageSize are always present in the query. By contrast, the
     * Integer paging parameters of maindata and strategyType can be left out.
     */
    @POST("basic/basicUser/basicAdviceCollect")
    Observable<MyStrategyCollected> getMyStrategyCollected(@Query("userID") int userID,
                                                           @Query("pageNo") int pageNo,
                                                           @Query("pageSize") int pageSize);

    @POST("basic/basicUser/basicGoodsCollect")
    Observable<MyProductCollected> getMyProductCollected(@Query("userID") int userID,
                                                         @Query("pageNo") int pageNo,
                                                         @Query("pageSize") int pageSize);

    @POST("basic/basicUser/basicVendorCollect")
    Observable<MyVendorCollected> getMyVendorCollected(@Query("userID") int userID,
                                                       @Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize);

    /**
     * This is a GET request, so type is appended to the URL and no body is sent.
     */
    @GET("app/home/homeType")
    Observable<SortListItemEntity> getFirmList(@Query("type") int type);

    /**
     * The path differs from getFirmList (gohome/homeId versus home/homeType) while the single type
     * parameter is the same, and the reply is parsed as SortEntity.
     */
    @GET("app/gohome/homeId")
    Observable<SortEntity> getFirmListItem(@Query("type") int type);

    /**
     * The three search methods share one path and parameter list and differ only in the reply type
     * Gson fills. Choosing a method therefore only chooses how the reply is read, and the type
     * value sent is up to the caller.
     */
    @POST("/app/search/searchFunction")
    Observable<HotEntity> searchProduct(@Query("name") String name, @Query("type") int type, @Query("userID") int userID);

    @POST("/app/search/searchFunction")
    Observable<StrategyEntity> searchStrategy(@Query("name") String name, @Query("type") int type, @Query("userID") int userID);

    @POST("/app/search/searchFunction")
    Observable<VendorEntity> searchVendor(@Query("name") String name, @Query("type") int type, @Query("userID") int userID);

    /**
     * Query names must match the server's spelling exactly, such as goodsid here against
     * goodsnameid in goodsDetail; userID is sent with every page.
     */
    @GET("app/goodsName/listDataGoodsName")
    Observable<SortProductEntity> getProductList(@Query("goodsid") int goodsid, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("userID") int userID);


    @GET("app/vendorName/listData")
    Observable<SortVendorEntity> getVendorList(@Query("vendorid") int vendorid, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("userID") int userID);

    @GET("app/adviceName/listDataAdviceName")
    Observable<SortStrategyEntity> getStrategyList(@Query("adviceid") int adviceid, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("userID") int userID);

    @GET("/app/goodsData/Goods")
    Observable<GoodsDetailEntity> goodsDetail(@Query("userID") int userID,
                                              @Query("goodsnameid") int goodsnameid);

    @GET("/app/adviceData/Advice")
    Observable<StrategyDetailEntity> strategyDetail(@Query("userID") int userID,
                                                    @Query("advicenameid") int advicenameid);

    @GET("/app/vendorData/Vendor")
    Observable<VendorDetailEntity> vendorDetail(@Query("userID") int userID,
                                                @Query("vendornameid") int vendornameid);

    @Multipart
    @POST("basic/basicUser/uphoto")
    Observable<SetPhoEntity> uploadAvatar(
            @Part("mobile") RequestBody mobile,
            @Part("file\"; filename=\"image.jpg\"") RequestBody file
    );

    @POST("basic/basic/basicHot")
    Observable<HotEntity> getHotList(@Query("userID") int userID,
                                     @Query("pageNo") int pageNo,
                                     @Query("pageSize") int pageSize);

    /**
     * pageNo and pageSize are Integer, so passing null leaves them out of the query entirely. For
     * example, maindata(5, null, null) sends only userID=5.
     */
    @POST("/basic/basic/basicHead")
    Observable<MainEntity> maindata(@Query("userID") int userID,
                                    @Query("pageNo") Integer pageNo,
                                    @Query("pageSize") Integer pageSize);

    @POST("basic/basic/basicCheap")
    Observable<StrategyEntity> postCalculate(@Query("userID") int userID,
                                             @Query("pageNo") int pageNo,
                                             @Query("pageSize") int pageSize);

    /**
     * Retrofit adds query parameters in declaration order, so this URL reads adviceID, pageNo,
     * userID, pageSize, with userID third rather than first as in the other paged calls.
     */
    @POST("/basic/basic/classifyQuery")
    Observable<StrategyEntity> strategyType(@Query("adviceID") int adviceID,
                                            @Query("pageNo") Integer pageNo,
                                            @Query("userID") int userID,
                                            @Query("pageSize") Integer pageSize);

    /**
     * This call takes no parameters; each subscription sends a fresh POST with an empty body.
     */
    @POST("/basic/basic/classify")
    Observable<StrategyTitleEntity> strategyTitle();
    /**
     * The Java names type and id become shareType and shareID in the query string.
     */
    @POST("/basic/basic/basicShare")
    Observable<ShareStatisticsEntity> shareStatistics(@Query("shareType") String type,
                                                      @Query("shareID") String id);
    /**
     * The password goes in the form body, so it stays out of the URL and the request logs.
     */
    @FormUrlEncoded
    @POST("basic/basicUser/checkUser")
    Observable<LoginResult> login(@Query("mobile") String mobile,
                                  @Field("password") String password);
    //奖励活动
    @POST("/pft/pftList/checkActivity")
    Observable<DrawEntity> draw(@Query("flag") String flag,
                                @Query("mobile") String mobile);
    /**
     * This overloads the draw above, and Java chooses between them by argument types: (String,
     * String) versus (String, int, int). This one posts to joinUser and parses only a BaseResult.
     */
    @POST("/pft/pftList/joinUser")
    Observable<BaseResult> draw(@Query("mobile") String mobile,
                          @Query("activityID") int activityID,
                          @Query("userID") int userID);
    /**
     * startPoster and moblieGame both take no arguments. Each subscription to their Observables
     * triggers a new request.
     */
    @POST("/basic/basic/basicPage")
    Observable<StartPosterEntity> startPoster();

    @POST("/pft/pftList/checkGame")
    Observable<MoblieGameEntity> moblieGame();



    //经销商评论
    @POST("/basic/comment/insertVendorCommentDao")
    Observable<CommentEntity> vendorComment(@Query("userID") String userID,
                                            @Query("vendorNameID") int vendorNameID,
                                            @Query("content") String content,
                                            @Query("commentID") int commentID
    );

    /**
     * Reads a vendor's comments by vendorNameID. The matching insert call above also parses its
     * reply as CommentEntity, so writes and reads share one type.
     */
    @POST("/basic/comment/vendorComment")
    Observable<CommentEntity> vendorCommentData(@Query("vendorNameID") int vendorNameID);

    //型号评论
    @POST("/basic/comment/insertGoodsCommentDao")
    Observable<CommentEntity> GoodsComment(@Query("userID") String userID,
                                            @Query("goodsNameID") int goodsNameID,
                                            @Query("content") String content,
                                            @Query("commentID") int commentID
    );

    /**
     * Goods comments follow the vendor pattern: GoodsComment inserts and GoodsCommentData reads,
     * both keyed by goodsNameID.
     */
    @POST("/basic/comment/goodsComment")
    Observable<CommentEntity> GoodsCommentData(@Query("goodsNameID") int goodsNameID);


    //攻略评论
    @POST("/basic/comment/insertAdviceCommentDao")
    Observable<CommentEntity> strategyComment(@Query("userID") String userID,
                                           @Query("adviceNameID") int adviceNameID,
                                           @Query("content") String content,
                                           @Query("commentID") int commentID
                                           );
    /**
     * Advice comments are keyed by adviceNameID, both when inserting through strategyComment and
     * when reading here.
     */
    @POST("/basic/comment/adviceComment")
    Observable<CommentEntity> strategyCommentData(@Query("adviceNameID") int adviceNameID);

    //划算评论  cheapNameID
    @POST(" /basic/comment/insertCheapCommentDao")
    Observable<CommentEntity> costeffectiveComment(@Query("userID") String userID,
                                              @Query("cheapNameID") int cheapNameID,
                                              @Query("content") String content,
                                              @Query("commentID") int commentID
    );
    /**
     * The read side for cheap comments, keyed by cheapNameID like its insert call.
     */
    @POST("/basic/comment/cheapComment")
    Observable<CommentEntity> costeffectiveCommentData(@Query("cheapNameID") int cheapNameID);

    /**
     * The detail lookup takes cheapID, while the comment calls for the same entries take
     * cheapNameID.
     */
    @POST("/basic/basic/basicCheapJX")
    Observable<CostEffectiveDetailEntity> costeffectiveDetail(@Query("userID") int userID,
                                                              @Query("cheapID") int cheapID);
}
