// Stand-in for the app's backend, which can't be had: the calls of Home's Me tab and the profile
// (part of StubServer). The card header and MYINFO are built from the guide's details ("info"); the
// pinyin name, birthplace, passports and permits, contract and education-certificate photos the app
// saves are kept there too and come back on MYINFO and GET_CREDEENTIALS. The practice records are
// the guide's itineraries that have begun (TripPart's routes). Comments, rewards and punishments are
// seed data per guide (user_id) under "guide_comments" and "rewards_punishments"; "areas" lists the
// places of birth and "page_configs" the pages' settings. It also serves the guide-practice page and
// the WeChat account's QR picture.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import static stubserver.StubServer.array;
import static stubserver.StubServer.langLevels;
import static stubserver.StubServer.text;

class ProfilePart implements StubServer.Part {
    private static final String PRACTICE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>导游实务</title></head>"
            + "<body><h1>导游实务</h1><p>带团前核对行程、游客名单和保险；途中清点人数，讲解准确，遇突发事件先保障游客安全并及时报告。</p>"
            + "<p>更多课程请进入研修培训。</p>"
            + "<button onclick=\"android.startOtherAPP()\">进入研修培训</button></body></html>";
    private static final String QR_PATH = "/m/wechat_qr.png";
    private final StubServer server;

    ProfilePart(StubServer server) {
        this.server = server;
    }

    @Override
    public JsonObject call(String name, StubServer.Req req) {
        switch (name) {
            case "guidecartver":
                return cardHeader(server.guide(req));
            case "practice_record":
                return server.ok(page(records(server.guide(req)), req, null));
            case "badcommon":
                return server.ok(page(server.list("guide_comments", server.guide(req)), req, req.get("type")));
            case "rewards_punishments":
                return rewardsPunishments(server.guide(req));
            case "pageconfig":
                return pageConfig(req);
            case "myinfo":
                return server.ok(myInfo(server.guide(req)));
            case "get_credeentials":
                return server.ok(array(server.guide(req).info, "credentials"));
            case "update_credeentials":
                return updateCredentials(req);
            case "update_contract_pinyin":
                return updatePinyin(req);
            case "get_area":
                return areas(req.get("area"));
            case "update_contract":
                return updateAttachments(req, "labor_contract");
            case "update_education":
                return updateAttachments(req, "edu_cert_info");
            default:
                return null;
        }
    }

    @Override
    public Object[] serve(String path, StubServer.Req req) {
        if (path.equals("/m/practice.html")) {
            return new Object[]{"text/html; charset=utf-8", PRACTICE.getBytes(StandardCharsets.UTF_8)};
        }
        if (path.equals(QR_PATH)) {
            return new Object[]{"image/png", qrPicture()};
        }
        return null;
    }

    /** GuideDetail: the guide's details, with the itineraries and tourists of the practice records. */
    private JsonObject cardHeader(Guide guide) {
        JsonObject info = guide.info;
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"name", "pic_avatar", "guide_card", "id_card", "sex", "languages", "level",
                "comp_name", "qr", "issued_date", "expired_date", "stars"}) {
            copy(info, key, detail, key);
        }
        detail.addProperty("gov_name", text(info, "gov_lvl_2_name", guide.status.gov_name));
        detail.addProperty("user_id", String.valueOf(guide.user_id));
        int tourists = 0;
        List<JsonObject> routes = begun(guide);
        for (JsonObject route : routes) {
            tourists += route.has("tour_list") ? route.getAsJsonArray("tour_list").size() : 0;
        }
        detail.addProperty("itinerary_total", routes.size());
        detail.addProperty("tourist_total", tourists);
        return server.ok(detail);
    }

    /** RewardsAndPunishment, whose lists stand beside error_code rather than in res_data. */
    private JsonObject rewardsPunishments(Guide guide) {
        JsonObject reply = server.ok(null);
        JsonObject lists = server.record("rewards_punishments", guide);
        for (String key : new String[]{"rewards", "punishments"}) {
            reply.add(key, lists.has(key) ? lists.get(key) : new JsonArray());
        }
        return reply;
    }

    /** The settings of the page page_name; the QR picture is served here. */
    private JsonObject pageConfig(StubServer.Req req) {
        server.guide(req);
        JsonObject configs = server.seed.getAsJsonObject("page_configs");
        String page = req.get("page_name");
        if (!configs.has(page)) {
            throw new StubServer.Failure(12301501, "页面不存在");
        }
        JsonObject config = configs.getAsJsonObject(page).deepCopy();
        config.addProperty("qrcode", server.baseUrl() + QR_PATH);
        return server.ok(config);
    }

    /** MeInfo: the guide's details under the names the profile reads them by. */
    private JsonObject myInfo(Guide guide) {
        JsonObject info = guide.info;
        JsonObject me = new JsonObject();
        me.addProperty("user_id", guide.user_id);
        me.addProperty("phone_num", guide.phone);
        copy(info, "name", me, "user_name");
        for (String key : new String[]{"sex", "birthday", "id_card", "nationality", "college", "major", "guide_card",
                "issued_date", "expired_date", "level", "level_card_id", "qualification", "languages", "comp_name",
                "comp_type", "fulltime", "pic_avatar", "pic_idcard_1", "pic_idcard_2", "leader_card", "hm_card",
                "pinyin_family_name", "pinyin_given_name", "pob"}) {
            copy(info, key, me, key);
        }
        me.addProperty("edu_bg", text(info, "eduName", education(text(info, "edu_bg", ""))));
        me.addProperty("comp_contract", text(info, "comp_contract", ""));
        me.addProperty("gov_id", text(info, "gov_lvl_2", ""));
        me.addProperty("gov_name", text(info, "gov_lvl_2_name", guide.status.gov_name));
        me.addProperty("authority", text(info, "gov_lvl_2_name", guide.status.gov_name));
        me.addProperty("area_name", text(info, "gov_lvl_1_name", ""));
        JsonArray speciality = new JsonArray();
        for (String one : text(info, "speciality", "").split(",")) {
            if (!one.isEmpty()) {
                speciality.add(one);
            }
        }
        me.add("speciality", speciality);
        me.add("lang_level_list", langLevels(info));
        me.add("contract_info", attachments(info, "labor_contract"));
        me.add("edu_cert_info", attachments(info, "edu_cert_info"));
        return me;
    }

    /** The name of the education with the id in the seed's "educations", else the id. */
    private String education(String id) {
        for (JsonElement education : server.seed.getAsJsonArray("educations")) {
            if (text(education.getAsJsonObject(), "id", "").equals(id)) {
                return text(education.getAsJsonObject(), "name", id);
            }
        }
        return id;
    }

    /** {attachments: [...]} under key, made when missing. */
    private static JsonObject attachments(JsonObject info, String key) {
        if (!info.has(key)) {
            JsonObject holder = new JsonObject();
            holder.add("attachments", new JsonArray());
            info.add(key, holder);
        }
        return info.getAsJsonObject(key);
    }

    /** The full list of photos, {type, url} each, replaces the one kept. */
    private JsonObject updateAttachments(StubServer.Req req, String key) {
        JsonElement list = req.params.get("attachments");
        if (list == null || !list.isJsonArray()) {
            throw new StubServer.Failure(12301501, "图片列表格式错误");
        }
        attachments(server.guide(req).info, key).add("attachments", list);
        return server.ok(null);
    }

    private JsonObject updatePinyin(StubServer.Req req) {
        JsonObject info = server.guide(req).info;
        for (String key : new String[]{"pinyin_family_name", "pinyin_given_name", "pob"}) {
            copy(req.params, key, info, key);
        }
        return server.ok(null);
    }

    private JsonObject updateCredentials(StubServer.Req req) {
        // Passports and permits, {type, no, area, valid_to} each, one a type.
        JsonArray credentials = array(server.guide(req).info, "credentials");
        int type = number(req, "type", 0);
        if (type < 2 || type > 5) {
            throw new StubServer.Failure(12301501, "证件类型错误");
        }
        JsonObject credential = new JsonObject();
        credential.addProperty("type", type);
        for (String key : new String[]{"no", "area", "valid_to"}) {
            credential.addProperty(key, req.get(key));
        }
        for (int i = credentials.size() - 1; i >= 0; i--) {
            if (credentials.get(i).getAsJsonObject().get("type").getAsInt() == type) {
                credentials.remove(i);
            }
        }
        credentials.add(credential);
        return server.ok(null);
    }

    /** The areas whose "province-city-county" name holds the text; all for an empty text. */
    private JsonObject areas(String text) {
        JsonArray found = new JsonArray();
        for (JsonElement area : server.seed.getAsJsonArray("areas")) {
            JsonObject one = area.getAsJsonObject();
            String name = text(one, "province", "") + "-" + text(one, "city", "") + "-" + text(one, "county", "");
            if (name.contains(text.trim())) {
                found.add(one);
            }
        }
        return server.ok(found);
    }

    /** The guide's routes that have begun (TripPart keeps them), newest first. */
    private List<JsonObject> begun(Guide guide) {
        String today = LocalDate.now().toString();
        List<JsonObject> begun = new ArrayList<>();
        for (JsonElement route : TripPart.routes(server, guide)) {
            if (text(route.getAsJsonObject(), "arrived_at", "9999-12-31").substring(0, 10).compareTo(today) <= 0) {
                begun.add(route.getAsJsonObject());
            }
        }
        begun.sort(Comparator.comparing((JsonObject route) -> text(route, "arrived_at", "")).reversed());
        return begun;
    }

    /** The routes that have begun as practice records {id, name, group_number, arrived_at, leaved_at}. */
    private JsonArray records(Guide guide) {
        JsonArray records = new JsonArray();
        for (JsonObject route : begun(guide)) {
            JsonObject record = new JsonObject();
            copy(route, "_id", record, "id");
            for (String key : new String[]{"name", "group_number", "arrived_at", "leaved_at"}) {
                copy(route, key, record, key);
            }
            records.add(record);
        }
        return records;
    }

    /** {total, list}: the items of the type (any when null), page "page" of "page_size". */
    private static JsonObject page(JsonArray items, StubServer.Req req, String type) {
        JsonArray all = new JsonArray();
        for (JsonElement item : items) {
            if (type == null || text(item.getAsJsonObject(), "type", "").equals(type)) {
                all.add(item);
            }
        }
        int page = Math.max(1, number(req, "page", 1));
        int size = Math.max(1, number(req, "page_size", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", all.size());
        result.add("list", list);
        return result;
    }

    private static int number(StubServer.Req req, String key, int absent) {
        String value = req.get(key);
        try {
            return value.isEmpty() ? absent : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new StubServer.Failure(12301501, "参数格式错误: " + key);
        }
    }

    private static void copy(JsonObject from, String key, JsonObject to, String as) {
        if (from.has(key) && !from.get(key).isJsonNull()) {
            to.add(as, from.get(key));
        }
    }

    /** The WeChat account's QR picture: a plain placeholder, dark squares on white. */
    private static byte[] qrPicture() {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 120);
        g.setColor(Color.BLACK);
        for (int[] corner : new int[][]{{10, 10}, {80, 10}, {10, 80}}) {
            g.fillRect(corner[0], corner[1], 30, 30);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
