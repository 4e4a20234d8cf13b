/*
 * Part of the API server stand-in (see ApiServer): accounts. SMS codes (the SMS gateway itself
 * is not rebuilt: each code is kept and printed to this log), password, SMS and third-party
 * login, registration, password reset and change, the first profile, avatar uploads, phone and
 * third-party binding, real-name verification. Passwords are kept as the app sends them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;

public final class AccountApi {

    /** Purposes of an SMS code, as the app sends them. */
    public static final int REGISTER = 1, LOGIN = 2, FORGET = 3, BIND = 5;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    /** The last code texted to the mobile for the purpose and not used yet, or null. */
    public static String smsCode(String mobile, int purpose) {
        JsonObject sms = Db.table("smsCodes").get(mobile + "/" + purpose);
        return sms == null ? null : Db.str(sms, "code");
    }

    static void install() {
        ApiServer.endpoint("api/Account/SendSmsCode", call -> {
            String mobile = mobile(call);
            int purpose = call.integer("code", 0);
            if (purpose != REGISTER && purpose != LOGIN && purpose != FORGET && purpose != BIND) {
                throw new ApiError(10, "验证码类型错误");
            }
            boolean registered = Db.userByMobile(mobile) != null;
            if ((purpose == REGISTER || purpose == BIND) && registered) {
                throw new ApiError(10, "该手机号已注册");
            }
            if ((purpose == LOGIN || purpose == FORGET) && !registered) {
                throw new ApiError(10, "该手机号未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("code", code);
            sms.addProperty("createdTime", Db.now());
            Db.table("smsCodes").put(mobile + "/" + purpose, sms);
            System.out.println("SMS to " + mobile + " (purpose " + purpose + "): code " + code);
            return null;
        });
        ApiServer.endpoint("api/Account/PwdLogin", call -> {
            JsonObject user = Db.userByMobile(call.required("account", "手机号不能为空"));
            if (user == null || !Db.str(user, "password").equals(call.required("password", "密码不能为空"))) {
                throw new ApiError(10, "账号或密码错误");
            }
            return signIn(user);
        });
        ApiServer.endpoint("api/Account/Login", call -> {
            String mobile = call.required("account", "手机号不能为空");
            checkCode(call, mobile, LOGIN);
            return signIn(Db.userByMobile(mobile));
        });
        ApiServer.endpoint("api/Account/ThirdPartyLogin", call -> {
            JsonObject party = Db.table("thirdParties").get(partyKey(call));
            JsonObject user = party == null ? null : Db.user(Db.str(party, "userId"));
            if (user == null) {
                JsonObject info = info(call);
                user = Db.newUser("", "");
                user.addProperty("nickName", Db.str(info, "nickName"));
                user.addProperty("headImg", Db.str(info, "headImg"));
                user.addProperty("sexCode", Db.integer(info, "sexCode"));
                bind(call, user);
            }
            return signIn(user);
        });
        ApiServer.endpoint("api/Account/Register", call -> {
            String mobile = mobile(call);
            String password = call.required("password", "密码不能为空");
            if (Db.userByMobile(mobile) != null) {
                throw new ApiError(10, "该手机号已注册");
            }
            checkCode(call, mobile, REGISTER);
            return signIn(Db.newUser(mobile, password));
        });
        ApiServer.endpoint("api/Account/PwdForget", call -> {
            String mobile = mobile(call);
            String password = call.required("password", "密码不能为空");
            checkCode(call, mobile, FORGET);
            Db.userByMobile(mobile).addProperty("password", password);
            return null;
        });
        ApiServer.endpoint("api/User/PwdChangge", call -> {
            JsonObject user = call.user();
            if (!Db.str(user, "password").equals(call.str("oldPassword"))) {
                throw new ApiError(10, "旧密码错误");
            }
            user.addProperty("password", call.required("newPassword", "新密码不能为空"));
            return null;
        });
        ApiServer.endpoint("api/User/UpdateBaseInfo", call -> {
            JsonObject user = call.user();
            user.addProperty("nickName", call.required("nickName", "昵称不能为空"));
            user.addProperty("birthDay", call.required("birthDay", "请选择生日"));
            user.addProperty("headImg", call.required("headImg", "请上传头像"));
            int sex = call.integer("sex", 0);
            if (sex != 1 && sex != 2) {
                throw new ApiError(10, "请选择性别");
            }
            user.addProperty("sexCode", sex);
            user.addProperty("isImproveInformation", true);
            return Db.view(user, user);
        });
        ApiServer.endpoint("api/User/BindMobile", call -> {
            JsonObject user = call.user();
            String mobile = mobile(call);
            if (Db.userByMobile(mobile) != null) {
                throw new ApiError(10, "该手机号已注册");
            }
            checkCode(call, mobile, BIND);
            user.addProperty("mobile", mobile);
            return null;
        });
        ApiServer.endpoint("api/User/GetBindThirdList", call -> parties(call.user()));
        ApiServer.endpoint("api/User/BindThird", call -> {
            JsonObject user = call.user();
            if (Db.table("thirdParties").containsKey(partyKey(call))) {
                throw new ApiError(10, "该账号已绑定其他用户");
            }
            for (JsonElement party : parties(user)) {
                if (party.getAsJsonObject().get("partyCode").getAsInt() == call.integer("thirdPartyCode", 0)) {
                    throw new ApiError(10, "已绑定，请先解绑");
                }
            }
            bind(call, user);
            return parties(user);
        });
        ApiServer.endpoint("api/User/UnbundlingThird", call -> {
            JsonObject user = call.user();
            JsonArray parties = parties(user);
            if (Db.str(user, "mobile").isEmpty() && parties.size() == 1) {
                throw new ApiError(10, "请先绑定手机号，否则解绑后将无法登录");
            }
            int code = call.integer("thirdPartyCode", 0);
            Db.table("thirdParties").values().removeIf(party -> Db.str(party, "userId").equals(Db.str(user, "id"))
                    && party.get("partyCode").getAsInt() == code);
            return parties(user);
        });
        ApiServer.endpoint("api/User/RealNameAuthentication", call -> {
            JsonObject user = call.user();
            String realName = call.required("realName", "真实姓名不能为空");
            String idCard = call.required("idCard", "身份证号码不能为空").toUpperCase();
            if (!validIdCard(idCard)) {
                throw new ApiError(10, "身份证号码不正确");
            }
            user.addProperty("realName", realName);
            user.addProperty("idCard", idCard);
            user.addProperty("isRealName", true);
            return null;
        });
    }

    private static String mobile(Call call) {
        String mobile = call.required("mobile", "手机号不能为空");
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw new ApiError(10, "手机号格式不正确");
        }
        return mobile;
    }

    /** The SMS code sent must be the last one texted to the mobile for the purpose; it is used up. */
    private static void checkCode(Call call, String mobile, int purpose) {
        String code = smsCode(mobile, purpose);
        if (code == null || !code.equals(call.required("smsCode", "验证码不能为空"))) {
            throw new ApiError(10, "验证码错误");
        }
        Db.table("smsCodes").remove(mobile + "/" + purpose);
    }

    private static JsonObject signIn(JsonObject user) {
        Db.signIn(user);
        return Db.view(user, user);
    }

    private static String partyKey(Call call) {
        return call.integer("thirdPartyCode", 0) + "/" + call.required("openId", "授权失败");
    }

    /** The third-party profile {headImg, nickName, sexCode}, sent as an object or as JSON text. */
    private static JsonObject info(Call call) {
        JsonElement info = call.body.get("infoJson");
        if (info == null || info.isJsonNull()) {
            return new JsonObject();
        }
        return info.isJsonObject() ? info.getAsJsonObject() : JsonParser.parseString(info.getAsString()).getAsJsonObject();
    }

    private static void bind(Call call, JsonObject user) {
        JsonObject party = new JsonObject();
        party.addProperty("userId", Db.str(user, "id"));
        party.addProperty("partyCode", call.integer("thirdPartyCode", 0));
        party.addProperty("openId", call.str("openId"));
        party.addProperty("thirdNick", Db.str(info(call), "nickName"));
        Db.table("thirdParties").put(partyKey(call), party);
    }

    /** The user's third-party accounts: [{partyCode, thirdNick}]. */
    private static JsonArray parties(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject party : Db.table("thirdParties").values()) {
            if (Db.str(party, "userId").equals(Db.str(user, "id"))) {
                JsonObject item = new JsonObject();
                item.add("partyCode", party.get("partyCode"));
                item.add("thirdNick", party.get("thirdNick"));
                list.add(item);
            }
        }
        return list;
    }

    /** An 18-character resident ID number with its ISO 7064 MOD 11-2 check character. */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
