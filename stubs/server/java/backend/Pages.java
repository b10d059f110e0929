// Stand-in for the app's backend, which can't be had: the H5 pages the app loads, placeholder images and uploads.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class Pages {

    private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();

    private Pages() {
    }

    static StubServer.Resp serve(Store st, StubServer.Req r) {
        if (r.path.startsWith("/images/")) {
            return new StubServer.Resp(200, "image/png", png(r.path));
        }
        if (r.path.startsWith("/upload/")) {
            byte[] image = st.uploads.get(r.path);
            return image == null ? notFound() : new StubServer.Resp(200, "image/jpeg", image);
        }
        synchronized (st) {
            try {
                return page(st, r);
            } catch (Json.Fail f) {
                return html(404, f.getMessage(), "");
            }
        }
    }

    private static StubServer.Resp page(Store st, StubServer.Req r) {
        int id = r.i("id");
        switch (r.path) {
            case "/html/share/model_product.html": {
                JsonObject e = st.item(Store.GOODS, id);
                Store.User u = st.user(r.i("userID"));
                StringBuilder b = new StringBuilder();
                for (String p : Json.s(e, "photo").split("\\|")) {
                    b.append(img(st.abs(p)));
                }
                b.append("<p>¥").append(Json.i(e, "price")).append("　收藏 ").append(st.counts.get(Json.s(e, "key")))
                        .append(u == null ? "" : st.isStatus(u, e) == 1 ? "　已收藏" : "　未收藏").append("</p>")
                        .append(Json.s(e, "content"))
                        .append("<p><a href=\"").append(st.link("buy", id)).append("\">立即购买</a></p>");
                return html(200, Json.s(e, "name"), b.toString());
            }
            case "/html/share/model_aword.html": {
                JsonObject a = LotteryHandlers.activity(st, id);
                String userId = r.s("userID");
                StringBuilder b = new StringBuilder(img(st.abs(Json.s(a, "photo"))))
                        .append("<p>开始时间：").append(Json.s(a, "start_date")).append("</p>").append(Json.s(a, "content"))
                        .append("<p>已有 ").append(st.joined(id).size()).append(" 人参与</p>");
                if (userId.isEmpty() || userId.equals("0")) {
                    b.append("<p><a id=\"login\" href=\"javascript:native.login()\">登录后参与抽奖</a></p>");
                } else if (st.joined(id).contains(r.i("userID"))) {
                    b.append("<p>您已参与本活动</p>");
                } else {
                    String join = "/pft/pftList/joinUser?mobile=" + enc(r.s("mobile")) + "&activityID=" + id + "&userID=" + enc(userId);
                    b.append("<p><button id=\"join\" onclick=\"join()\">立即参与</button></p><p id=\"result\"></p>")
                            .append("<script>function join(){var x=new XMLHttpRequest();x.open('POST','").append(join)
                            .append("');x.onload=function(){document.getElementById('result').textContent=")
                            .append("JSON.parse(x.responseText).retMsg;};x.send();}</script>");
                }
                return html(200, Json.s(a, "title"), b.toString());
            }
            case "/html/share/model_advice.html":
            case "/html/share/model_vendor.html": {
                JsonObject e = st.item(r.path.contains("vendor") ? Store.VENDOR : Store.ADVICE, id);
                return html(200, Json.s(e, "name"), img(st.photo(e)) + Json.s(e, "content")
                        + "<p>收藏 " + st.counts.get(Json.s(e, "key")) + "　分享 " + st.shares.get(Json.s(e, "key")) + "</p>");
            }
            case "/html/share/model_buy.html": {
                JsonObject e = st.item(Store.GOODS, id);
                return html(200, "购买 " + Json.s(e, "name"), img(st.photo(e)) + "<p>¥" + Json.i(e, "price")
                        + "</p><p>请到官方门店或商城下单。</p>");
            }
            case "/html/share/model_ad.html":
                for (JsonElement e : st.seed.getAsJsonArray("ads")) {
                    JsonObject a = e.getAsJsonObject();
                    if (Json.i(a, "id") == id) {
                        return html(200, Json.s(a, "title"), img(st.abs(Json.s(a, "photo"))) + Json.s(a, "content"));
                    }
                }
                throw new Json.Fail(-1, "内容不存在");
            default:
                return notFound();
        }
    }

    private static StubServer.Resp html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        return new StubServer.Resp(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Resp notFound() {
        return new StubServer.Resp(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static String img(String url) {
        return "<img src=\"" + url + "\" style=\"width:100%\">";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A small solid-colour PNG, the colour taken from the path. */
    static byte[] png(String path) {
        return PNGS.computeIfAbsent(path, p -> {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((p.hashCode() & 0xffff) / 65536f, 0.5f, 0.9f);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }
}
