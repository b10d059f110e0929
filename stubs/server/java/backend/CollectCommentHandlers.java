// Stand-in for the app's backend, which can't be had: collections and their counts, shares and comments.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CollectCommentHandlers {

    private CollectCommentHandlers() {
    }

    static void register(StubServer s) {
        final Store st = s.store;

        // Sets (not toggles) the state; an uncollect without a user changes nothing and still succeeds.
        s.route("/basic/basic/basicCollect", r -> {
            JsonObject e = st.item(kind(r.s("collectType"), "1", "23", "4"), r.i("collectID"));
            String key = Json.s(e, "key");
            boolean on = r.s("isStatus").equals("1");
            Store.User u = st.user(r.i("userID"));
            if (u == null && on) {
                throw new Json.Fail(-4, "请登录再收藏");
            }
            if (u != null && (on ? u.collected.add(key) : u.collected.remove(key))) {
                st.counts.put(key, st.counts.get(key) + (on ? 1 : -1));
            }
            JsonObject o = Json.ok(on ? "收藏成功" : "取消收藏");
            o.addProperty("tongji", st.counts.get(key));
            o.addProperty("isStatus", st.isStatus(u, e));
            return o;
        });

        s.route("/basic/basic/basicShare", r -> {
            String key = Json.s(st.item(kind(r.s("shareType"), "", "24", "3"), r.i("shareID")), "key");
            st.shares.put(key, st.shares.get(key) + 1);
            return Json.items("分享成功", Collections.singletonList(Json.obj("shareNum", st.shares.get(key))));
        });

        comments(s, Store.ADVICE, "adviceNameID", "/basic/comment/adviceComment", "/basic/comment/insertAdviceCommentDao");
        comments(s, Store.VENDOR, "vendorNameID", "/basic/comment/vendorComment", "/basic/comment/insertVendorCommentDao");
        comments(s, Store.GOODS, "goodsNameID", "/basic/comment/goodsComment", "/basic/comment/insertGoodsCommentDao");
        // Declared with a leading space (" /basic/..."); OkHttp drops leading whitespace when it resolves the path.
        comments(s, Store.ADVICE, "cheapNameID", "/basic/comment/cheapComment", "/basic/comment/insertCheapCommentDao");

        // My collections, most recent first; strategies and cheap deals share a list, cheap names prefixed "JHS9".
        s.route("/basic/basicUser/basicGoodsCollect", r -> collected(st, r, Store.GOODS));
        s.route("/basic/basicUser/basicVendorCollect", r -> collected(st, r, Store.VENDOR));
        s.route("/basic/basicUser/basicAdviceCollect", r -> collected(st, r, Store.ADVICE));

        // One item as my collections show it, fetched after a collect.
        s.route("/basic/basicUser/checkGoods", r -> Json.items("成功", Collections.singletonList(
                st.cell(st.item(Store.GOODS, r.i("collectID")), st.user(r.i("userID")), true))));
        s.route("/basic/basicUser/checkVendorAdviceCheap", r -> Json.items("成功", Collections.singletonList(
                st.cell(st.item(kind(r.s("type"), "", "23", "4"), r.i("collectID")), st.user(r.i("userID")), true))));
    }

    /** The store kind for a type code: goods, advice (strategy or cheap deal) or vendor codes as given. */
    private static String kind(String type, String goods, String advice, String vendor) {
        if (type.length() == 1 && goods.contains(type)) {
            return Store.GOODS;
        }
        if (type.length() == 1 && advice.contains(type)) {
            return Store.ADVICE;
        }
        if (type.equals(vendor)) {
            return Store.VENDOR;
        }
        throw new Json.Fail(-1, "类型错误");
    }

    private static void comments(StubServer s, final String kind, final String idKey, String list, String insert) {
        final Store st = s.store;
        s.route(list, r -> st.commentList(Json.s(st.item(kind, r.i(idKey)), "key"), "成功"));
        // commentID 0 is a new comment, otherwise the comment replied to; the reply is the whole new list.
        s.route(insert, r -> {
            String key = Json.s(st.item(kind, r.i(idKey)), "key");
            Store.User u = st.user(r.i("userID"));
            if (u == null) {
                throw new Json.Fail(-4, "请登录！");
            }
            if (r.s("content").isEmpty()) {
                throw new Json.Fail(-1, "评论不能为空！");
            }
            st.addComment(key, u, r.s("content"), r.i("commentID"));
            return st.commentList(key, "评论成功");
        });
    }

    private static JsonObject collected(Store st, StubServer.Req r, String kind) {
        Store.User u = st.needUser(r.i("userID"));
        List<JsonObject> out = new ArrayList<>();
        for (String key : u.collected) {
            if (key.startsWith(kind)) {
                out.add(0, st.cell(st.items.get(key), u, true));
            }
        }
        return Json.items("成功", Store.page(out, r.i("pageNo"), r.i("pageSize")));
    }
}
