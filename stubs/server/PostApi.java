/*
 * Part of the API server stand-in (see ApiServer): posts and what hangs on them (comments,
 * praises, gifts, messages to the author), the blacklist, user reports and the gift leaderboard.
 * Table "posts" {id, userId, content, annex, address, city, latitude, longitude, timeSpan,
 * createdTime}; "comments" {id, postId, userId, content, beCommentId, createdTime}; "praises"
 * {postId, userId, createdTime}; "blacklist" {userId, targetUserId, createdTime}; "reports".
 * A user's blacklisted users are left out of that user's feeds.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class PostApi {

    private PostApi() {
    }

    static void install() {
        ApiServer.endpoint("api/Post/GetMyFocusPostPageList", call -> {
            JsonObject me = call.user();
            return call.page(feed(me, post -> Db.follows(id(me), Db.str(post, "userId"))), 20);
        });
        ApiServer.endpoint("api/Post/GetHotPostPageList", call -> {
            JsonObject me = call.user();
            List<JsonObject> posts = feed(me, post -> true);
            posts.sort(Comparator.comparingInt(post -> -post.get("praiseCount").getAsInt()));
            return call.page(posts, 20);
        });
        ApiServer.endpoint("api/Post/GetCityPostPageList", call -> {
            JsonObject me = call.user();
            String city = Db.str(me, "city");
            return call.page(feed(me, post -> !city.isEmpty() && city.equals(Db.str(post, "city"))), 20);
        });
        // Users who posted, the latest poster first.
        ApiServer.endpoint("api/Post/GetPostUserPageList", call -> {
            JsonObject me = call.user();
            Map<String, JsonObject> users = new LinkedHashMap<>();
            for (JsonObject post : newestFirst(Db.table("posts").values())) {
                String userId = Db.str(post, "userId");
                if (!blocked(me, userId) && Db.user(userId) != null) {
                    users.putIfAbsent(userId, Db.view(Db.user(userId), me));
                }
            }
            return call.page(new ArrayList<>(users.values()), 20);
        });
        ApiServer.endpoint("api/Post/GetUserPostPageList", call -> {
            JsonObject me = call.user();
            String userId = call.str("userId").isEmpty() ? id(me) : call.str("userId");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : newestFirst(Db.table("posts").values())) {
                if (userId.equals(Db.str(post, "userId"))) {
                    posts.add(view(post, me));
                }
            }
            return call.page(posts, 20);
        });
        ApiServer.endpoint("api/Post/GetMyPraisePosts", call -> {
            JsonObject me = call.user();
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject praise : newestFirst(Db.table("praises").values())) {
                JsonObject post = Db.table("posts").get(Db.str(praise, "postId"));
                if (id(me).equals(Db.str(praise, "userId")) && post != null) {
                    posts.add(view(post, me));
                }
            }
            return call.page(posts, 20);
        });
        // The post with one page of its comments and gifts, oldest first.
        ApiServer.endpoint("api/Post/GetDetail", call -> {
            JsonObject me = call.user();
            JsonObject post = post(call);
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject comment : Db.table("comments").values()) {
                if (Db.str(post, "id").equals(Db.str(comment, "postId"))) {
                    comments.add(commentView(comment));
                }
            }
            for (JsonObject present : Db.table("presents").values()) {
                if (Db.str(post, "id").equals(Db.str(present, "targetPostId"))) {
                    comments.add(giftView(present));
                }
            }
            comments.sort(Comparator.comparing(comment -> Db.str(comment, "createdTime")));
            JsonObject detail = view(post, me);
            detail.add("commentList", call.page(comments, 20).get("list"));
            return detail;
        });
        ApiServer.endpoint("api/Post/Comment", call -> {
            JsonObject me = call.user();
            JsonObject post = post(call);
            String content = call.required("content", "评论不能为空");
            String beCommentId = call.str("beCommentId");
            JsonObject beComment = Db.table("comments").get(beCommentId);
            if (!beCommentId.isEmpty() && (beComment == null || !Db.str(post, "id").equals(Db.str(beComment, "postId")))) {
                throw new ApiError(10, "回复的评论不存在");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", Db.newId());
            comment.addProperty("postId", Db.str(post, "id"));
            comment.addProperty("userId", id(me));
            comment.addProperty("content", content);
            comment.addProperty("beCommentId", beCommentId);
            comment.addProperty("createdTime", Db.now());
            Db.table("comments").put(Db.str(comment, "id"), comment);
            return null;
        });
        // praiseCode 1 praises the post, 0 takes the praise back.
        ApiServer.endpoint("api/Post/Praise", call -> {
            JsonObject me = call.user();
            JsonObject post = post(call);
            String key = Db.str(post, "id") + ">" + id(me);
            if (call.integer("praiseCode", 0) == 1) {
                if (!Db.table("praises").containsKey(key)) {
                    JsonObject praise = new JsonObject();
                    praise.addProperty("postId", Db.str(post, "id"));
                    praise.addProperty("userId", id(me));
                    praise.addProperty("createdTime", Db.now());
                    Db.table("praises").put(key, praise);
                }
            } else {
                Db.table("praises").remove(key);
            }
            return null;
        });
        ApiServer.endpoint("api/Post/Delete", call -> {
            JsonObject me = call.user();
            JsonObject post = post(call);
            if (!id(me).equals(Db.str(post, "userId"))) {
                throw new ApiError(10, "只能删除自己的动态");
            }
            String postId = Db.str(post, "id");
            Db.table("posts").remove(postId);
            Db.table("comments").values().removeIf(comment -> postId.equals(Db.str(comment, "postId")));
            Db.table("praises").values().removeIf(praise -> postId.equals(Db.str(praise, "postId")));
            return null;
        });
        // Reading the messages marks them read.
        ApiServer.endpoint("api/Post/GetPostMsgPageList", call -> {
            JsonObject me = call.user();
            List<JsonObject> messages = messages(me);
            me.addProperty("postMsgReadTime", Db.now());
            return call.page(messages, 20);
        });
        ApiServer.endpoint("api/Post/GetUnreadCount", call -> {
            JsonObject me = call.user();
            String readTime = Db.str(me, "postMsgReadTime");
            int unread = 0;
            for (JsonObject message : messages(me)) {
                unread += Db.str(message, "createdTime").compareTo(readTime) > 0 ? 1 : 0;
            }
            return unread;
        });
        ApiServer.endpoint("api/Post/Publish", call -> {
            JsonObject me = call.user();
            if (call.str("content").trim().isEmpty() && call.str("annex").isEmpty()) {
                throw new ApiError(10, "动态内容不能为空");
            }
            JsonObject post = publish(me, call.str("content"), call.str("annex"),
                    call.str("address").isEmpty() ? Db.str(me, "city") : call.str("address"));
            post.addProperty("latitude", call.number("latitude") == null ? 0 : call.number("latitude"));
            post.addProperty("longitude", call.number("longitude") == null ? 0 : call.number("longitude"));
            return null;
        });

        ApiServer.endpoint("api/BlackList/Add", call -> {
            JsonObject me = call.user();
            String targetId = id(call.target("targetUserId"));
            JsonObject entry = new JsonObject();
            entry.addProperty("userId", id(me));
            entry.addProperty("targetUserId", targetId);
            entry.addProperty("createdTime", Db.now());
            Db.table("blacklist").put(id(me) + ">" + targetId, entry);
            return null;
        });
        ApiServer.endpoint("api/BlackList/GetBlackList", call -> {
            JsonObject me = call.user();
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject entry : newestFirst(Db.table("blacklist").values())) {
                JsonObject user = Db.user(Db.str(entry, "targetUserId"));
                if (id(me).equals(Db.str(entry, "userId")) && user != null) {
                    users.add(Db.view(user, me));
                }
            }
            return call.page(users, 20);
        });
        ApiServer.endpoint("api/BlackList/Remove", call -> {
            JsonObject me = call.user();
            Db.table("blacklist").remove(id(me) + ">" + call.str("targetUserId"));
            return null;
        });
        ApiServer.endpoint("api/ReportUser/ReportUserAdd", call -> {
            JsonObject me = call.user();
            JsonObject report = new JsonObject();
            report.addProperty("id", Db.newId());
            report.addProperty("userId", id(me));
            report.addProperty("reportUserId", id(call.target("reportUserID")));
            report.addProperty("contentId", call.str("contentID"));
            report.addProperty("reportType", call.integer("reportType", 0));
            report.addProperty("remark", call.str("remark"));
            report.addProperty("createdTime", Db.now());
            Db.table("reports").put(Db.str(report, "id"), report);
            return null;
        });
        // Flowers given to a user (on one post when targetPostId is given), summed per giver, most first.
        ApiServer.endpoint("api/Gift/GetUserGiftLeaderboard", call -> {
            call.user();
            Map<String, Integer> flowers = new LinkedHashMap<>();
            for (JsonObject present : Db.table("presents").values()) {
                if (call.str("targetUserId").equals(Db.str(present, "targetUserId"))
                        && (call.str("targetPostId").isEmpty() || call.str("targetPostId").equals(Db.str(present, "targetPostId")))) {
                    flowers.merge(Db.str(present, "userId"), present.get("flower").getAsInt(), Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> ranking = new ArrayList<>(flowers.entrySet());
            ranking.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, Integer> entry : ranking) {
                JsonObject giver = Db.user(entry.getKey());
                JsonObject row = new JsonObject();
                row.addProperty("userId", entry.getKey());
                row.addProperty("nickName", giver == null ? "" : Db.str(giver, "nickName"));
                row.addProperty("headImg", giver == null ? "" : Db.str(giver, "headImg"));
                row.addProperty("flower", entry.getValue());
                rows.add(row);
            }
            return rows;
        });
    }

    /** A new post of the user, as the app publishes it; returns the stored post. */
    public static JsonObject publish(JsonObject user, String content, String annex, String city) {
        JsonObject post = new JsonObject();
        post.addProperty("id", Db.newId());
        post.addProperty("userId", id(user));
        post.addProperty("content", content);
        post.addProperty("annex", annex);
        post.addProperty("address", city);
        post.addProperty("city", city);
        post.addProperty("timeSpan", String.valueOf(System.currentTimeMillis() / 1000));
        post.addProperty("createdTime", Db.now());
        Db.table("posts").put(Db.str(post, "id"), post);
        return post;
    }

    private static String id(JsonObject user) {
        return Db.str(user, "id");
    }

    private static JsonObject post(Call call) {
        JsonObject post = Db.table("posts").get(call.str("postId"));
        if (post == null) {
            throw new ApiError(10, "动态不存在或已删除");
        }
        return post;
    }

    private static boolean blocked(JsonObject viewer, String userId) {
        return Db.table("blacklist").containsKey(id(viewer) + ">" + userId);
    }

    private static List<JsonObject> newestFirst(Iterable<JsonObject> docs) {
        List<JsonObject> list = new ArrayList<>();
        docs.forEach(list::add);
        Collections.reverse(list);
        return list;
    }

    /** The posts that pass the filter, newest first, as the viewer sees them; blocked authors left out. */
    private static List<JsonObject> feed(JsonObject viewer, Predicate<JsonObject> filter) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : newestFirst(Db.table("posts").values())) {
            if (!blocked(viewer, Db.str(post, "userId")) && filter.test(post)) {
                posts.add(view(post, viewer));
            }
        }
        return posts;
    }

    /** A post with its author, counts and the viewer's praise. */
    private static JsonObject view(JsonObject post, JsonObject viewer) {
        JsonObject view = post.deepCopy();
        String postId = Db.str(post, "id");
        author(view, Db.str(post, "userId"));
        view.addProperty("isPraise", Db.table("praises").containsKey(postId + ">" + id(viewer)));
        view.addProperty("praiseCount", Db.count("praises", "postId", postId));
        view.addProperty("commentCount", Db.count("comments", "postId", postId));
        int gifts = 0;
        for (JsonObject present : Db.table("presents").values()) {
            gifts += postId.equals(Db.str(present, "targetPostId")) ? present.get("quantity").getAsInt() : 0;
        }
        view.addProperty("giftCount", gifts);
        view.addProperty("shareTitle", Db.str(view, "nickName") + "的动态");
        view.addProperty("shareDescription", Db.str(post, "content"));
        view.addProperty("shareAbbrPic", Db.str(post, "annex").isEmpty() ? Db.str(view, "headImg") : Db.str(post, "annex").split(",")[0]);
        return view;
    }

    /** Adds the user's name, avatar and level to a document. */
    private static void author(JsonObject doc, String userId) {
        JsonObject user = Db.user(userId);
        doc.addProperty("nickName", user == null ? "" : Db.str(user, "nickName"));
        doc.addProperty("headImg", user == null ? "" : Db.str(user, "headImg"));
        doc.addProperty("userLevelCode", user == null ? 0 : Db.integer(user, "userLevel"));
    }

    /** A comment or gift on a post as the post shows it: who, on which post, what and when. */
    private static JsonObject entryView(JsonObject doc, String postField, String contentField) {
        JsonObject view = new JsonObject();
        view.addProperty("id", Db.str(doc, "id"));
        view.addProperty("postID", Db.str(doc, postField));
        view.addProperty("userID", Db.str(doc, "userId"));
        author(view, Db.str(doc, "userId"));
        view.addProperty("content", Db.str(doc, contentField));
        view.addProperty("createdTime", Db.str(doc, "createdTime"));
        return view;
    }

    private static JsonObject commentView(JsonObject comment) {
        JsonObject view = entryView(comment, "postId", "content");
        JsonObject beComment = Db.table("comments").get(Db.str(comment, "beCommentId"));
        if (beComment != null) {
            JsonObject beUser = Db.user(Db.str(beComment, "userId"));
            view.addProperty("beCommentID", Db.str(beComment, "id"));
            view.addProperty("beCommentUserID", Db.str(beComment, "userId"));
            view.addProperty("beCommentNickName", beUser == null ? "" : Db.str(beUser, "nickName"));
        }
        return view;
    }

    private static JsonObject giftView(JsonObject present) {
        JsonObject view = entryView(present, "targetPostId", "msg");
        view.addProperty("giftID", Db.str(present, "giftId"));
        view.addProperty("giftName", Db.str(present, "giftName"));
        return view;
    }

    /** Likes (msgType 1), comments (2) and gifts (3) of others on the user's posts, newest first. */
    private static List<JsonObject> messages(JsonObject me) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject praise : Db.table("praises").values()) {
            messages.add(message(me, praise, "postId", 1));
        }
        for (JsonObject comment : Db.table("comments").values()) {
            JsonObject message = message(me, comment, "postId", 2);
            message.addProperty("commentId", Db.str(comment, "id"));
            message.addProperty("commentContent", Db.str(comment, "content"));
            messages.add(message);
        }
        for (JsonObject present : Db.table("presents").values()) {
            JsonObject message = message(me, present, "targetPostId", 3);
            message.addProperty("giftName", Db.str(present, "giftName"));
            message.addProperty("commentContent", Db.str(present, "msg"));
            messages.add(message);
        }
        messages.removeIf(message -> !message.has("msgType"));
        Collections.reverse(messages);
        messages.sort(Comparator.comparing((JsonObject message) -> Db.str(message, "createdTime")).reversed());
        return messages;
    }

    /** The message a doc makes for me, or an empty one when it is not by another on my post. */
    private static JsonObject message(JsonObject me, JsonObject doc, String postField, int msgType) {
        JsonObject message = new JsonObject();
        JsonObject post = Db.table("posts").get(Db.str(doc, postField));
        if (post == null || !id(me).equals(Db.str(post, "userId")) || id(me).equals(Db.str(doc, "userId"))) {
            return message;
        }
        message.addProperty("postId", Db.str(post, "id"));
        message.addProperty("userId", Db.str(doc, "userId"));
        author(message, Db.str(doc, "userId"));
        message.addProperty("createdTime", Db.str(doc, "createdTime"));
        message.addProperty("msgType", msgType);
        return message;
    }
}
