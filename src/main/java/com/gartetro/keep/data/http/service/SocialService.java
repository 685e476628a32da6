/*
 * Declares the Retrofit endpoints for the social side of the app: entries with their likes,
 * comments and views; the community, editor, following and profile feeds; friends, followers and
 * rankings; invitations, notifications, contacts and a push token. Retrofit builds the
 * implementation at runtime. Each method only creates an unexecuted Call. Its URL comes from the
 * annotation template, with @Path values substituted and @Query values appended, and any @Body is
 * serialized by the converter the client was built with. Nothing is sent until the Call is
 * executed or enqueued. A Call runs once, so repeating a request needs clone().
 */
package com.gartetro.keep.data.http.service;

import com.gartetro.keep.data.model.article.ArticleEntity;
import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.person.ProfileHeaderEntity;
import com.gartetro.keep.data.model.social.ActivityEntity;
import com.gartetro.keep.data.model.social.Contact;
import com.gartetro.keep.data.model.social.EntryBody;
import com.gartetro.keep.data.model.social.EntryEntity;
import com.gartetro.keep.data.model.social.EntryLikeEntity;
import com.gartetro.keep.data.model.social.EntryListEntity;
import com.gartetro.keep.data.model.social.FriendList;
import com.gartetro.keep.data.model.social.InviteFriendList;
import com.gartetro.keep.data.model.social.InviteInfo;
import com.gartetro.keep.data.model.social.MessageList;
import com.gartetro.keep.data.model.social.NotificationInfo;
import com.gartetro.keep.data.model.social.RandomClapEntity;
import com.gartetro.keep.data.model.social.SocialCommentResponse;
import com.gartetro.keep.data.model.social.SocialCommentsEntity;
import com.gartetro.keep.data.model.social.UserList;
import com.gartetro.keep.data.model.social.UserListResponse;
import com.gartetro.keep.data.model.social.WorkoutUserList;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SocialService {

    /**
     * The entry id fills {id} and the caller-built map becomes the body, so the fields sent are
     * not checked at compile time; the comment, like-list, view and delete endpoints reuse the
     * same {id} placement.
     */
    @POST("social/v1/entries/{id}/like")
    Call<CommonResponse> socialEntityThumbUp(@Path("id") String entryId, @Body Map<String, String> data);

    @GET("social/v1/entries/{id}")
    Call<EntryEntity> getSocialDetail(@Path("id") String entryId);

    /**
     * A null lastId drops that parameter from the URL, since Retrofit skips null query values;
     * this holds for every String query parameter here, while int ones such as count are always
     * sent.
     */
    @GET("social/v1/entries/{id}/comments")
    Call<SocialCommentsEntity> getSocialDetailComments(@Path("id") String entryId, @Query("lastId") String lastId);

    @GET("social/v1/feed/editor/detail")
    Call<EntryEntity> getEditorEntryDetail(@Query("entryId") String entryId);

    @POST("social/v1/entries/{id}/comments")
    Call<SocialCommentResponse> socialComments(@Path("id") String entryId, @Body Map<String, String> data);

    @DELETE("social/v1/entries/{id}/comments/{commentId}")
    Call<CommonResponse> deleteComment(@Path("id") String entryId, @Path("commentId") String commentId);

    @GET("social/v1/activities")
    Call<ActivityEntity> getActivities();

    /**
     * The leading slash makes this path resolve from the host root, discarding any path segment in
     * the base URL. Paths without it are appended to that segment: with a base URL ending in api/,
     * this request skips api/ while social/v1/feed/editor keeps it. The other slash-prefixed paths
     * here behave the same way.
     */
    @GET("/social/v1/feed/community")
    Call<EntryListEntity> getCommunityList(@Query("lastOrderValue") String lastOrderValue, @Query(value = "count") int count);

    @GET("social/v1/feed/editor")
    Call<EntryListEntity> getPicksTimeline(@Query("lastOrderValue") String lastOrderValue,
                                           @Query("count") int count);

    @POST("social/v1/invite/accept")
    Call<CommonResponse> acceptInviteFriend(@Body Map<String, String> friendRequestBody);

    @POST("social/v1/entries")
    Call<CommonResponse> postEntry(@Body EntryBody entryBody);

    /**
     * Sends the same lastOrderValue and count as getCommunityList, plus an entryId, all as query
     * parameters.
     */
    @GET("/social/v1/feed/community/detail")
    Call<EntryListEntity> getCommunityDetail(@Query("lastOrderValue") String lastOrderValue,
                                             @Query(value = "count") int count,
                                             @Query("entryId") String entryId);

    @GET("social/v1/feed/following")
    Call<EntryListEntity> getFollowingTimeline(@Query("lastId") String lastId, @Query(value = "count") int count);

    /**
     * Pages by an int pageIndex, which is always sent, instead of by a lastId string.
     */
    @GET("social/v1/avatarwall/users")
    Call<WorkoutUserList> getWorkoutRankingList(@Query("id") String workoutId,
                                                @Query("type") String type,
                                                @Query(value = "pageIndex") int pageIndex);

    @GET("social/v1/friend/{userId}")
    Call<UserList> getFriendList(@Path("userId") String userId,
                                 @Query("lastId") String lastId);

    @GET("social/v1/entries/random/users")
    Call<RandomClapEntity> getRandomUsers();

    /**
     * The whole list goes in one request body, so several likes travel in a single POST.
     */
    @POST("social/v1/entries/random/like")
    Call<CommonResponse> postRandomLike(@Body List<Map<String, String>> postData);

    @POST("social/v1/facebook/friend")
    Call<CommonResponse> syncFacebook(@Body Map<String, String> data);

    /**
     * unFollow and follow take the same map body and differ only in the last path segment, so
     * swapping them would invert the action without any compile error.
     */
    @POST("/social/v1/friend/unattention")
    Call<CommonResponse> unFollow(@Body Map<String, String> data);

    @POST("/social/v1/friend/attention")
    Call<CommonResponse> follow(@Body Map<String, String> data);

    @GET("social/v1/friend/find")
    Call<InviteFriendList> getNewFriends(@Query(value = "pageIndex") int pageIndex);

    @GET("social/v1/notification/unread")
    Call<NotificationInfo> getNotificationInfo();

    @GET("social/v1/notification/list")
    Call<MessageList> getMessageList(@Query("lastId") String lastId);

    /**
     * Uses POST with the notification id in the path rather than DELETE, unlike deleteComment and
     * deleteEntry.
     */
    @POST("social/v1/notification/{id}/delete")
    Call<CommonResponse> deleteMessage(@Path("id") String notificationId);

    @POST("social/v1/notification/{id}/read")
    Call<CommonResponse> readMessage(@Path("id") String notificationId);

    /**
     * Sits under the mayflower prefix rather than social; the map is sent as the body.
     */
    @POST("mayflower/v1/fcm/token")
    Call<CommonResponse> updateFcmToken(@Body Map<String, String> token);

    /**
     * The full contact list is serialized into a single request body.
     */
    @POST("social/v1/contact/upload")
    Call<CommonResponse> uploadContacts(@Body List<Contact> data);

    @POST("social/v1/friend/delete")
    Call<CommonResponse> deleteFriend(@Body Map<String, String> data);

    /**
     * This call and getFriendStepRankingList use version 2 paths and differ only in their last
     * segment; a null week or lastId is left out of the query.
     */
    @GET("social/v2/friend/ranking/duration")
    Call<FriendList> getFriendRankingList(@Query("week") String week,
                                          @Query(value = "lastId") String lastId);

    @GET("social/v2/friend/ranking/step")
    Call<FriendList> getFriendStepRankingList(@Query("week") String week,
                                              @Query(value = "lastId") String lastId);

    @GET("social/v1/user/{userId}/head")
    Call<ProfileHeaderEntity> profileHeader(@Path("userId") String userId);

    /**
     * contentType is passed through as a plain query string; this interface does not fix its
     * allowed values.
     */
    @GET("social/v2/user/{userId}/entries")
    Call<EntryListEntity> profileTimeline(@Path("userId") String userId,
                                          @Query("lastId") String lastId,
                                          @Query("contentType") String contentType);

    @GET("social/v1/invite/info")
    Call<InviteInfo> getInviteInfo();

    @GET("social/v1/entries/{id}/likes")
    Call<EntryLikeEntity> getEntryLike(@Path("id") String entryId, @Query("lastId") String lastId);

    @GET("social/v1/entries/random/article")
    Call<ArticleEntity> getRandomArticles();

    @DELETE("social/v1/entries/{id}")
    Call<CommonResponse> deleteEntry(@Path("id") String entryId);

    @POST("/social/v1/entries/{id}/view")
    Call<CommonResponse> viewEntry(@Path(value = "id") String entryId);

    /**
     * Unlike getFriendList, which puts the user id in the path, this call and getFollowings send
     * it as a userId query parameter.
     */
    @GET("/social/v1/friend/fanslist")
    Call<UserListResponse> getFollowers(@Query(value = "userId") String userId, @Query(value = "lastId") String lastId);

    @GET("/social/v1/friend/attentionlist")
    Call<UserListResponse> getFollowings(@Query(value = "userId") String userId, @Query(value = "lastId") String lastId);

}
