/*
 * Stand-in for the shop's backend (test support): the account endpoints of the stand-in server:
 * login, registration with image and SMS codes, passwords, bindings, the profile and its counts.
 */
package shopstub;

import com.google.gson.JsonObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Login, registration, codes, passwords, third-party bindings, profile. */
final class AccountApi extends Api {
    /** Segments a..g lit for each digit. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    /** Segment rectangles {x, y, w, h} of a 10 x 18 digit: a top, b, c right, d bottom, e, f left, g middle. */
    private static final int[][] RECTS = {{0, 0, 10, 2}, {8, 0, 2, 9}, {8, 9, 2, 9}, {0, 16, 10, 2}, {0, 9, 2, 9}, {0, 0, 2, 9}, {0, 8, 10, 2}};

    /** By device code: the member whose own phone that device verified last. */
    private final Map<String, Model.Member> phoneChanges = new HashMap<>();

    AccountApi(Store store) {
        super(store);
    }

    @Override
    void routes(Map<String, ShopServer.Handler> r) {
        r.put("doLogin.jsp", this::login);
        r.put("thirdLogin.jsp", this::thirdLogin);
        r.put("reg.jsp", this::register);
        r.put("applyPicCode.jsp", q -> {
            store.picCodes.put(q.s("code"), store.digits(4));
            return Json.obj("imgUrl", "http://www.mall.example/app//interface/member/do/picCode.jsp?code=" + q.s("code"));
        });
        r.put("picCode.jsp", q -> new ShopServer.Raw("image/png", codeImage(store.picCodes.getOrDefault(q.s("code"), "0000"))));
        r.put("yzPicCode.jsp", q -> {
            checkPicCode(q);
            return Json.obj("message", "验证成功");
        });
        r.put("isUsePhone.jsp", q -> {
            boolean phone = q.s("type").equals("2");
            boolean taken = store.member(q.s("loginAmount")) != null;
            return Json.obj("message", phone ? (taken ? "手机号码已存在!" : "手机号码可用!") : (taken ? "用户名已存在!" : "用户名可用!"));
        });
        r.put("applyPhoneCode.jsp", q -> {
            if (!q.s("phone").matches("1\\d{10}")) {
                throw new ShopServer.Fail("请输入正确的手机号");
            }
            String code = store.digits(6);
            store.phoneCodes.put(q.s("phone"), code);
            // The code only goes to standard output; no text message is sent, so a test reads it
            // from the server's output.
            System.out.println("[shop stand-in] SMS code for " + q.s("phone") + ": " + code);
            return Json.obj("message", "验证码已发送");
        });
        r.put("yzPhoneCode.jsp", q -> {
            checkPhoneCode(q);
            // Changing the bound phone: the device verifies the member's own phone, then a free
            // phone, which becomes the member's phone.
            Model.Member owner = store.member(q.s("phone"));
            Model.Member changing = phoneChanges.remove(q.s("code"));
            if (owner != null) {
                phoneChanges.put(q.s("code"), owner);
            } else if (changing != null) {
                changing.phone = q.s("phone");
            }
            return Json.obj("message", "验证成功");
        });
        r.put("forgetPwdUser.jsp", this::forgotUser);
        r.put("forgetPwdReset.jsp", this::resetPassword);
        r.put("updatePwd.jsp", q -> {
            Model.Member m = q.needUser();
            checkPassword(m, q.s("oldPwd"));
            m.password = q.s("newPwd");
            return Json.obj("message", "修改成功");
        });
        r.put("yzPwd.jsp", q -> {
            checkPassword(q.needUser(), q.s("password"));
            return Json.obj("message", "验证成功");
        });
        r.put("isBandThird.jsp", q -> {
            Model.Member m = q.needUser();
            return Json.obj("qqOpenId", m.qqOpenId, "wxOpenId", m.wxOpenId, "qqBand", !m.qqOpenId.isEmpty(), "wxBand", !m.wxOpenId.isEmpty());
        });
        r.put("delThirdBand.jsp", q -> {
            bind(q.needUser(), q.s("type"), q.s("isBand").equals("1") ? q.s("openId") : "");
            return Json.obj("message", q.s("isBand").equals("1") ? "绑定成功" : "解绑成功");
        });
        r.put("updateUserMess.jsp", this::updateProfile);
        r.put("getUserMessFull.jsp", q -> counts(q.needUser()));
        // The uploaded file is neither read nor stored; each call only answers with a new path
        // under upload/ that nothing is saved to.
        r.put("uploadify", q -> Json.obj("data", Json.obj("relativePath", "upload/" + store.newId() + ".png")));
    }

    /** Accepts the password as typed or as its lowercase MD5 (the app sends both forms). */
    private static boolean passwordMatches(Model.Member m, String sent) {
        return !sent.isEmpty() && (sent.equals(m.password) || sent.equalsIgnoreCase(Json.md5(m.password)));
    }

    private static void checkPassword(Model.Member m, String sent) {
        if (!passwordMatches(m, sent)) {
            throw new ShopServer.Fail("密码错误");
        }
    }

    private void checkPicCode(Req q) {
        String code = store.picCodes.get(q.s("code"));
        if (code == null || !code.equalsIgnoreCase(q.s("picCode"))) {
            throw new ShopServer.Fail("图片验证码错误");
        }
    }

    private void checkPhoneCode(Req q) {
        String code = store.phoneCodes.get(q.s("phone"));
        if (code == null || !code.equals(q.s("phoneCode"))) {
            throw new ShopServer.Fail("手机验证码错误");
        }
    }

    /** Binds (or with an empty openId unbinds) WeChat (type 2) or QQ (other types). */
    private static void bind(Model.Member m, String type, String openId) {
        if (type.equals("2")) {
            m.wxOpenId = openId;
        } else {
            m.qqOpenId = openId;
        }
    }

    /** The member's order, coupon, points and balance figures. */
    private JsonObject counts(Model.Member m) {
        int[] byState = new int[4];
        for (Model.Order o : store.orders(m.userId)) {
            byState[0]++;
            byState[1] += o.status == 0 ? 1 : 0;
            byState[2] += o.status == 1 || o.status == 2 || o.status == 6 ? 1 : 0;
            byState[3] += o.status == 3 && o.isComment.equals("0") ? 1 : 0;
        }
        int[] coupons = new int[3];
        for (Model.MemberCoupon mc : m.coupons) {
            coupons[mc.isUse == 1 ? 1 : expired(store.coupon(mc.couponId)) ? 2 : 0]++;
        }
        return Json.obj("allNum", byState[0], "waitPayNum", byState[1], "waitCollectNum", byState[2], "waitCommentNum", byState[3],
                "returnNum", 0, "score", String.valueOf(m.score), "balanceFormat", Json.money(m.balance), "level", m.level,
                "couponNum", Json.obj("notUse", String.valueOf(coupons[0]), "use", String.valueOf(coupons[1]),
                        "ex", String.valueOf(coupons[2]), "count", String.valueOf(m.coupons.size())));
    }

    /** The login reply: counts at the top, the account in dhsUser, the member in dhsMember. */
    private JsonObject loginReply(Model.Member m) {
        JsonObject out = counts(m);
        out.addProperty("couponNum", out.getAsJsonObject("couponNum").get("notUse").getAsInt());
        out.addProperty("message", "登录成功");
        out.add("dhsUser", Json.obj("id", m.userId, "userName", m.userName, "nickName", m.nickName, "gender", m.gender,
                "province", "", "city", "", "headImg", Json.url(m.headImg), "isPhone", m.phone.isEmpty() ? 0 : 1, "phone", m.phone,
                "isDelete", 0, "type", 1, "password", Json.md5(m.password), "payPassword", "", "birthday", String.valueOf(m.birthday),
                "email", m.email, "addTime", String.valueOf(m.addTime), "isDisable", 0, "isEmail", m.email.isEmpty() ? 0 : 1,
                "disableRemarks", "", "passwordLevel", 1));
        out.add("dhsMember", Json.obj("id", m.memberId, "dhsUserId", m.userId, "level", m.level, "score", m.score,
                "balanceFormat", Json.money(m.balance)));
        return out;
    }

    private JsonObject login(Req q) {
        Model.Member m = store.member(q.s("userName"));
        if (m == null || !passwordMatches(m, q.s("password"))) {
            throw new ShopServer.Fail("用户名或密码错误");
        }
        if (q.s("isBand").equals("1") && !q.s("openId").isEmpty()) {
            bind(m, q.s("type"), q.s("openId"));
        }
        // the guest cart of this device joins the member's cart
        List<Model.CartLine> guest = store.deviceCarts.remove(q.s("code"));
        if (guest != null) {
            guest.forEach(l -> store.cartLine(m.cart, l.goodsId).count += l.count);
        }
        return loginReply(m);
    }

    private JsonObject thirdLogin(Req q) {
        for (Model.Member m : store.data.members) {
            if (!q.s("code").isEmpty() && q.s("code").equals(q.s("type").equals("2") ? m.wxOpenId : m.qqOpenId)) {
                return Json.obj("bandStatus", "1", "dhsUser", Json.obj("userName", m.userName, "password", Json.md5(m.password),
                        "phone", m.phone, "headImg", Json.url(m.headImg), "nickName", m.nickName));
            }
        }
        return Json.obj("bandStatus", "2");
    }

    private JsonObject register(Req q) {
        checkPhoneCode(q);
        if (!q.s("picCode").isEmpty()) {
            checkPicCode(q);
        }
        String userName = q.s("loginAccount").isEmpty() ? q.s("phone") : q.s("loginAccount");
        if (store.member(q.s("phone")) != null || store.member(userName) != null) {
            throw new ShopServer.Fail("用户已存在");
        }
        if (q.s("password").length() < 6) {
            throw new ShopServer.Fail("密码至少6位");
        }
        Model.Member m = new Model.Member();
        m.userId = store.newId();
        m.memberId = store.newId();
        m.userName = userName;
        m.phone = q.s("phone");
        m.password = q.s("password");
        m.nickName = q.s("nickName").isEmpty() ? userName : q.s("nickName");
        m.headImg = q.s("headImg");
        m.addTime = Json.now();
        m.inviteCode = Json.cipher(m.userId);
        if (q.s("isBand").equals("1")) {
            m.wxOpenId = q.s("openId");
        }
        store.data.members.add(m);
        store.phoneCodes.remove(m.phone);
        store.picCodes.remove(q.s("code"));
        return Json.obj("message", "注册成功", "dhsUserId", m.userId);
    }

    private JsonObject forgotUser(Req q) {
        checkPicCode(q);
        Model.Member m = store.member(q.s("userName"));
        if (m == null) {
            throw new ShopServer.Fail("用户不存在");
        }
        return Json.obj("dhsUser", Json.obj("id", m.userId, "userName", m.userName, "password", Json.md5(m.password), "phone", m.phone));
    }

    private JsonObject resetPassword(Req q) {
        Model.Member m = q.needUser();
        if (!m.phone.equals(q.s("phone"))) {
            throw new ShopServer.Fail("手机号与账号不符");
        }
        checkPhoneCode(q);
        m.password = q.s("password");
        store.phoneCodes.remove(m.phone);
        return Json.obj("message", "密码已重置");
    }

    /** Changes the head image (type 1), nickname (2), sex (3) or birthday (4). */
    private JsonObject updateProfile(Req q) {
        Model.Member m = q.needUser();
        switch (q.s("type")) {
            case "1":
                m.headImg = q.s("headImg").replaceFirst("^/+", "");
                break;
            case "2":
                m.nickName = q.s("nickName");
                break;
            case "3":
                m.gender = q.i("sex", m.gender);
                break;
            case "4":
                m.birthday = (long) q.d("birthDay", m.birthday);
                break;
            default:
                throw new ShopServer.Fail("未知的修改类型");
        }
        return Json.obj("message", "修改成功");
    }

    /** The code drawn as seven-segment digits on a light PNG. */
    static byte[] codeImage(String code) {
        BufferedImage img = new BufferedImage(16 * code.length() + 8, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x20, 0x30, 0x80));
        for (int i = 0; i < code.length(); i++) {
            int bits = SEGMENTS[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) == 1) {
                    g.fillRect(6 + 16 * i + RECTS[s][0], 6 + RECTS[s][1], RECTS[s][2], RECTS[s][3]);
                }
            }
        }
        g.dispose();
        return ShopServer.png(img, 0xF4F4F4);
    }
}
