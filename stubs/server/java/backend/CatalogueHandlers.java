// Stand-in for the app's backend, which can't be had: ads, home feed, categories, lists, search and detail pages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CatalogueHandlers {

    private CatalogueHandlers() {
    }

    static void register(StubServer s) {
        final Store st = s.store;

        s.route("/basic/basic/basicPage", r -> ads(st, "start"));
        s.route("/basic/basic/basicAd", r -> ads(st, "banner"));

        // Promotion cards: listType 1 opens strategy adviceID, 2 the lottery, others the link.
        s.route("/pft/pftList/checkPftList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("prefectures")) {
                JsonObject p = e.getAsJsonObject();
                out.add(Json.obj("listType", Json.s(p, "listType"), "adviceID", Json.s(p, "adviceID"),
                        "link", st.abs(Json.s(p, "link")), "name", Json.s(p, "name"), "photo", st.abs(Json.s(p, "photo")),
                        "id", Json.i(p, "id")));
            }
            return Json.items("成功", out);
        });

        // The featured feed: strategies (type "2") and vendors (type "4") in turn, ids and state as text.
        s.route("/basic/basic/basicHead", r -> {
            Store.User u = st.user(r.i("userID"));
            List<JsonObject> advice = new ArrayList<>();
            for (JsonObject e : st.list(Store.ADVICE)) {
                if (!Store.cheap(e)) {
                    advice.add(e);
                }
            }
            List<JsonObject> vendors = st.list(Store.VENDOR);
            List<JsonObject> feed = new ArrayList<>();
            for (int i = 0; i < Math.max(advice.size(), vendors.size()); i++) {
                if (i < advice.size()) {
                    feed.add(feedItem(st, advice.get(i), u, true));
                }
                if (i < vendors.size()) {
                    feed.add(feedItem(st, vendors.get(i), u, false));
                }
            }
            return Json.items("成功", Store.page(feed, r.i("pageNo"), r.i("pageSize")));
        });

        // The home tabs: the strategy sub-categories, whose ids are the adviceIDs of classifyQuery.
        s.route("/basic/basic/classify", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement c : categories(st, 3)) {
                for (JsonElement e : c.getAsJsonObject().getAsJsonArray("items")) {
                    out.add(Json.obj("adviceID", Json.i(e.getAsJsonObject(), "id"), "name", Json.s(e.getAsJsonObject(), "name")));
                }
            }
            return Json.items("成功", out);
        });

        s.route("/basic/basic/classifyQuery", r -> cells(st, r, Store.ADVICE, "adviceid", r.i("adviceID"), false));
        s.route("/app/goodsName/listDataGoodsName", r -> cells(st, r, Store.GOODS, "goodsid", r.i("goodsid"), false));
        s.route("/app/vendorName/listData", r -> cells(st, r, Store.VENDOR, "vendorid", r.i("vendorid"), false));
        s.route("/app/adviceName/listDataAdviceName", r -> cells(st, r, Store.ADVICE, "adviceid", r.i("adviceid"), true));

        // Products by collect count, most collected first.
        s.route("/basic/basic/basicHot", r -> {
            Store.User u = st.user(r.i("userID"));
            List<JsonObject> goods = new ArrayList<>(st.list(Store.GOODS));
            goods.sort((a, b) -> st.counts.get(Json.s(b, "key")) - st.counts.get(Json.s(a, "key")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : Store.page(goods, r.i("pageNo"), r.i("pageSize"))) {
                out.add(hot(st.cell(e, u, false)));
            }
            return Json.items("成功", out);
        });

        s.route("/basic/basic/basicCheap", r -> {
            Store.User u = st.user(r.i("userID"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : st.list(Store.ADVICE)) {
                if (Store.cheap(e)) {
                    out.add(st.cell(e, u, false));
                }
            }
            return Json.items("成功", Store.page(out, r.i("pageNo"), r.i("pageSize")));
        });

        s.route("/app/home/homeType", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement c : categories(st, r.i("type"))) {
                out.add(Json.obj("name", Json.s(c.getAsJsonObject(), "name"), "code", Json.s(c.getAsJsonObject(), "code")));
            }
            return Json.items("成功", out);
        });

        // Every sub-item of the type, grouped in category order, each with its category's code.
        s.route("/app/gohome/homeId", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement c : categories(st, r.i("type"))) {
                for (JsonElement e : c.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject o = e.getAsJsonObject();
                    out.add(Json.obj("code", Json.s(c.getAsJsonObject(), "code"), "photo", st.abs(Json.s(o, "photo")),
                            "name", Json.s(o, "name"), "id", Json.i(o, "id")));
                }
            }
            JsonObject o = Json.items("成功", out);
            o.addProperty("length", out.size());
            return o;
        });

        // One endpoint, three shapes: type 1 products (hot cells), 2 vendors, 3 strategies and cheap deals.
        s.route("/app/search/searchFunction", r -> {
            Store.User u = st.user(r.i("userID"));
            String kind = r.i("type") == 1 ? Store.GOODS : r.i("type") == 2 ? Store.VENDOR : r.i("type") == 3 ? Store.ADVICE : null;
            if (kind == null) {
                throw new Json.Fail(-1, "搜索类型错误");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : st.list(kind)) {
                if (Json.s(e, "name").contains(r.s("name"))) {
                    out.add(kind.equals(Store.VENDOR) ? Json.obj("id", Json.i(e, "id"), "name", Json.s(e, "name"), "photo", st.photo(e))
                            : kind.equals(Store.GOODS) ? hot(st.cell(e, u, false)) : st.cell(e, u, false));
                }
            }
            return Json.items(out.isEmpty() ? "没有找到相关内容" : "成功", out);
        });

        // photo stays host-relative and "|"-joined: the app prefixes each part with its base URL.
        s.route("/app/goodsData/Goods", r -> {
            JsonObject e = st.item(Store.GOODS, r.i("goodsnameid"));
            int id = Json.i(e, "id");
            JsonObject o = Json.ok("成功");
            o.add("items", Json.obj("name", Json.s(e, "name"), "byLink", st.link("buy", id), "photo", Json.s(e, "photo"),
                    "isStatus", st.isStatus(st.user(r.i("userID")), e), "content", Json.s(e, "content"),
                    "link", st.link("goods", id)));
            return o;
        });

        s.route("/app/adviceData/Advice", r -> {
            JsonObject o = Json.ok("成功");
            o.add("items", st.detail(st.item(Store.ADVICE, r.i("advicenameid")), st.user(r.i("userID"))));
            return o;
        });

        s.route("/app/vendorData/Vendor", r -> {
            JsonObject o = Json.ok("成功");
            o.add("itemsBean", st.detail(st.item(Store.VENDOR, r.i("vendornameid")), st.user(r.i("userID"))));
            return o;
        });

        s.route("/basic/basic/basicCheapJX", r -> {
            JsonObject o = Json.ok("成功");
            JsonArray a = new JsonArray();
            a.add(st.detail(st.item(Store.ADVICE, r.i("cheapID")), st.user(r.i("userID"))));
            o.add("advice", a);
            return o;
        });
    }

    private static JsonObject ads(Store st, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("ads")) {
            JsonObject a = e.getAsJsonObject();
            if (Json.s(a, "kind").equals(kind)) {
                out.add(Json.obj("photo", st.abs(Json.s(a, "photo")), "link", st.abs(Json.s(a, "link"))));
            }
        }
        if (out.isEmpty()) {
            throw new Json.Fail(-1, "暂无广告");
        }
        return Json.items("成功", out);
    }

    private static JsonArray categories(Store st, int type) {
        JsonArray a = st.seed.getAsJsonObject("categories").getAsJsonArray(String.valueOf(type));
        if (a == null) {
            throw new Json.Fail(-1, "分类类型错误");
        }
        return a;
    }

    /** The items of one sub-category, paged, as list cells. */
    private static JsonObject cells(Store st, StubServer.Req r, String kind, String field, int category, boolean jhs9) {
        Store.User u = st.user(r.i("userID"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : st.list(kind)) {
            if (Json.i(e, field) == category) {
                out.add(e);
            }
        }
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject e : Store.page(out, r.i("pageNo"), r.i("pageSize"))) {
            page.add(st.cell(e, u, jhs9));
        }
        return Json.items("成功", page);
    }

    private static JsonObject feedItem(Store st, JsonObject e, Store.User u, boolean advice) {
        String id = String.valueOf(Json.i(e, "id"));
        return Json.obj("name", Json.s(e, "name"), "isStatus", String.valueOf(st.isStatus(u, e)),
                "tongji", st.counts.get(Json.s(e, "key")), "type", advice ? "2" : "4",
                "adviceNameID", advice ? id : "0", "vendorNameID", advice ? "0" : id, "photo", st.photo(e));
    }

    /** A product cell as HotEntity has it: goodsID in place of id. */
    static JsonObject hot(JsonObject cell) {
        cell.add("goodsID", cell.remove("id"));
        return cell;
    }
}
