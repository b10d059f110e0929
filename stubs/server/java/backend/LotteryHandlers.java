// Stand-in for the app's backend, which can't be had: lottery activities, taking part, and the game list.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class LotteryHandlers {

    private LotteryHandlers() {
    }

    static void register(StubServer s) {
        final Store st = s.store;

        // flag "1": under way (started), "0": about to start.
        s.route("/pft/pftList/checkActivity", r -> {
            boolean underWay = r.s("flag").equals("1");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject();
                if (st.started(a) == underWay) {
                    out.add(Json.obj("id", Json.i(a, "id"), "title", Json.s(a, "title"), "photo", st.abs(Json.s(a, "photo")),
                            "start_date", Json.s(a, "start_date")));
                }
            }
            return Json.items("成功", out);
        });

        // Taking part, called from the lottery H5 page.
        s.route("/pft/pftList/joinUser", r -> {
            Store.User u = st.needUser(r.i("userID"));
            JsonObject a = activity(st, r.i("activityID"));
            if (!st.started(a)) {
                throw new Json.Fail(-1, "活动尚未开始");
            }
            if (!st.joined(r.i("activityID")).add(u.id)) {
                throw new Json.Fail(-1, "您已参与过该活动");
            }
            return Json.ok("参与成功");
        });

        s.route("/pft/pftList/checkGame", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("games")) {
                out.add(Json.obj("photo", st.abs(Json.s(e.getAsJsonObject(), "photo"))));
            }
            return Json.items("成功", out);
        });
    }

    static JsonObject activity(Store st, int id) {
        for (JsonElement e : st.seed.getAsJsonArray("activities")) {
            if (Json.i(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Json.Fail(-1, "活动不存在");
    }
}
