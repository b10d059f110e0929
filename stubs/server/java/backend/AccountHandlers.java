// Stand-in for the app's backend, which can't be had: accounts, captchas, logins, profile changes and messages.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

final class AccountHandlers {

    private static final Random RANDOM = new Random();

    private AccountHandlers() {
    }

    static void register(StubServer s) {
        final Store st = s.store;

        s.route("/basic/basicUser/checkUser", r -> {
            Store.User u = st.needMobile(r.s("mobile"));
            if (u.password == null || !u.password.equals(r.s("password"))) {
                throw new Json.Fail(-2, "用户名或密码不正确");
            }
            return st.login(u, "登陆成功");
        });

        // The SMS gateway's stand-in: the code goes to the console and is kept for the checks below.
        s.route("/sms/captcha/get", r -> {
            String mobile = r.s("mobile");
            if (mobile.isEmpty()) {
                throw new Json.Fail(-1, "手机号不能为空");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.captchas.put(mobile, code);
            System.out.println("captcha for " + mobile + ": " + code);
            return Json.ok("验证码已发送");
        });

        // SMS login, which also opens the account on first use; the password reset uses it as a captcha check.
        s.route("/basic/basicUser/checkMobile", r -> {
            String mobile = r.s("mobile");
            st.checkCaptcha(mobile, r.s("captcha"));
            Store.User u = st.byMobile(mobile);
            if (u == null) {
                u = st.newUser(mobile, "", "");
            }
            JsonObject o = st.login(u, "登陆成功");
            o.addProperty("passwordNull", u.password == null ? "1" : "0");
            return o;
        });

        // The first password after an SMS login; a set password changes only with a captcha (alterPassword).
        s.route("/basic/basicUser/settingPassword", r -> {
            Store.User u = st.needMobile(r.s("mobile"));
            if (u.password != null) {
                throw new Json.Fail(-1, "密码已设置");
            }
            u.password = password(r);
            return Json.ok("设置成功");
        });

        s.route("/basic/basicUser/checkUserID", r -> {
            boolean qq = !r.s("qqID").isEmpty();
            Store.User u = st.byThird(qq, thirdId(r, qq));
            JsonObject o = u == null ? Json.ok("请绑定手机") : st.login(u, "登陆成功");
            o.addProperty("userFlag", u == null ? 1 : 0);
            return o;
        });

        // Binds a QQ/WeChat id to a mobile, opening the account with the third-party name and photo if needed.
        s.route("/basic/basicUser/checkMobileCaptcha", r -> {
            boolean qq = !r.s("qqID").isEmpty();
            String tid = thirdId(r, qq);
            String mobile = r.s("mobile");
            st.checkCaptcha(mobile, r.s("captcha"));
            Store.User u = st.byMobile(mobile);
            Store.User bound = st.byThird(qq, tid);
            if (bound != null && bound != u) {
                throw new Json.Fail(-3, "该账号已绑定其他手机号");
            }
            if (u != null && (qq ? u.qqID : u.weixinID) != null && bound == null) {
                throw new Json.Fail(-3, "该手机号码已被绑定");
            }
            if (u == null) {
                u = st.newUser(mobile, r.s("name"), r.s("photo"));
            }
            if (qq) {
                u.qqID = tid;
            } else {
                u.weixinID = tid;
            }
            return st.login(u, "绑定成功");
        });

        s.route("/basic/basicUser/alterMobile", r -> {
            Store.User u = st.needMobile(r.s("mobile"));
            String mobile = r.s("alterMobile");
            if (mobile.isEmpty()) {
                throw new Json.Fail(-1, "手机号不能为空");
            }
            st.checkCaptcha(mobile, r.s("captcha"));
            if (st.byMobile(mobile) != null) {
                throw new Json.Fail(-3, "该手机号码已被绑定");
            }
            u.mobile = mobile;
            st.captchas.remove(mobile);
            return Json.ok("修改成功");
        });

        s.route("/basic/basicUser/alterPassword", r -> {
            Store.User u = st.needMobile(r.s("mobile"));
            st.checkCaptcha(u.mobile, r.s("captcha"));
            u.password = password(r);
            st.captchas.remove(u.mobile);
            return Json.ok("修改成功");
        });

        s.route("/basic/basicUser/alterName", r -> {
            Store.User u = st.needMobile(r.s("mobile"));
            if (r.s("name").isEmpty()) {
                throw new Json.Fail(-1, "请设置昵称");
            }
            u.name = r.s("name");
            return Json.ok("修改成功");
        });

        // Multipart: "mobile" and the image as "file"; the image is kept and served at the returned URL.
        s.route("/basic/basicUser/uphoto", r -> {
            Map<String, byte[]> parts = multipart(r);
            byte[] mobile = parts.get("mobile");
            Store.User u = st.needMobile(mobile == null ? "" : new String(mobile, StandardCharsets.UTF_8).trim());
            byte[] image = parts.get("file");
            if (image == null || image.length == 0) {
                throw new Json.Fail(-1, "图片不能为空");
            }
            u.photo = st.upload(image, u.id);
            JsonObject o = Json.ok("上传成功");
            o.addProperty("photo", st.abs(u.photo));
            return o;
        });

        // type 0 lists, type 1 deletes message id first; a guest (userID 0) has none.
        s.route("/basic/basicUser/basicMessage", r -> {
            if (r.i("userID") == 0) {
                return Json.items("暂无消息", Collections.<JsonObject>emptyList());
            }
            Store.User u = st.needUser(r.i("userID"));
            if (r.i("type") == 1) {
                boolean found = false;
                for (Iterator<JsonObject> it = u.messages.iterator(); it.hasNext(); ) {
                    if (Json.i(it.next(), "id") == r.i("id")) {
                        it.remove();
                        found = true;
                    }
                }
                if (!found) {
                    throw new Json.Fail(-1, "消息不存在");
                }
            }
            return Json.items(r.i("type") == 1 ? "删除成功" : "成功", u.messages);
        });
    }

    private static String thirdId(StubServer.Req r, boolean qq) {
        String id = r.s(qq ? "qqID" : "weixinID");
        if (id.isEmpty()) {
            throw new Json.Fail(-1, "缺少第三方账号");
        }
        return id;
    }

    private static String password(StubServer.Req r) {
        if (r.s("password").isEmpty()) {
            throw new Json.Fail(-1, "密码不能为空");
        }
        return r.s("password");
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(StubServer.Req r) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) {
            throw new Json.Fail(-1, "请求格式错误");
        }
        String boundary = r.contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(r.body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(r.body, delim, start);
            int headEnd = indexOf(r.body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(r.body, start, headEnd - start, StandardCharsets.UTF_8);
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                byte[] data = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(r.body, headEnd + 4, data, 0, data.length);
                parts.put(name, data);
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
