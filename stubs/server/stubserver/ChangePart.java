// Stand-in for the app's backend, which can't be had: the calls by which a guide asks for changes
// to the registered data (part of StubServer). An agency change (new authority and organisation)
// and an info-change request stay pending until withdrawn; the language certificate is kept as
// saved. Requests are kept per guide, from the seed's "agency_applies", "change_infos" and
// "language_certs" (keyed by user_id); "language_levels" lists the languages with their
// certificate types, and the names of authorities and organisations come from "govs" and
// "companies".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.langLevels;

class ChangePart implements StubServer.Part {
    private final StubServer server;
    private int lastId = 1000;

    ChangePart(StubServer server) {
        this.server = server;
    }

    @Override
    public JsonObject call(String name, StubServer.Req req) {
        switch (name) {
            case "change_agency_submit":
                return agencySubmit(req);
            case "change_agency_incomplete":
                return agencyIncomplete(req);
            case "change_agency_recall":
                return agencyRecall(req);
            case "change_agency_language_level":
                return server.ok(server.seed.get("language_levels"));
            case "update_language_get":
                return languageGet(req);
            case "update_language_post":
                return languagePost(req);
            case "change_info":
                return changeInfo(req);
            case "change_info_show":
                return changeInfoShow(req);
            case "change_info_cancel":
                return changeInfoCancel(req);
            case "change_show_language":
                JsonObject shown = new JsonObject();
                shown.add("lang_level_list", langLevels(server.guide(req).info));
                return server.ok(shown);
            default:
                return null;
        }
    }

    /** A new apply for the organisation comp_id under the authority gov_id; one may be pending. */
    private JsonObject agencySubmit(StubServer.Req req) {
        Guide guide = server.guide(req);
        if (server.record("agency_applies", guide).has("apply_id")) {
            throw new StubServer.Failure(12301701, "您已有变更申请在审核中,请勿重复提交");
        }
        String compName = compName(req.get("comp_id"));
        String govName = govName(req.get("gov_id"));
        if (compName == null || govName == null) {
            throw new StubServer.Failure(12301702, "所选注册地或机构不存在");
        }
        JsonObject apply = server.record("agency_applies", guide);
        apply.addProperty("apply_id", String.valueOf(++lastId));
        apply.addProperty("state", "0");
        apply.addProperty("state_text", "等待旅游主管部门审核");
        apply.addProperty("update_info_text", "注册地:" + govName + "\n所属机构:" + compName);
        for (String key : new String[]{"comp_id", "gov_id", "comp_type", "comp_contract"}) {
            apply.addProperty(key, req.get(key));
        }
        JsonObject reply = server.ok(null);
        reply.addProperty("apply_id", apply.get("apply_id").getAsString());
        return reply;
    }

    /** The pending apply, or one with an empty apply_id. */
    private JsonObject agencyIncomplete(StubServer.Req req) {
        JsonObject apply = server.record("agency_applies", server.guide(req)).deepCopy();
        if (!apply.has("apply_id")) {
            apply.addProperty("apply_id", "");
        }
        JsonObject reply = server.ok(null);
        reply.add("data", apply);
        return reply;
    }

    private JsonObject agencyRecall(StubServer.Req req) {
        JsonObject apply = server.record("agency_applies", server.guide(req));
        if (!apply.has("apply_id") || !apply.get("apply_id").getAsString().equals(req.get("apply_id"))) {
            throw new StubServer.Failure(12301703, "该申请已处理,无法撤回");
        }
        for (String key : new HashSet<>(apply.keySet())) {
            apply.remove(key);
        }
        return server.ok(null);
    }

    private JsonObject languageGet(StubServer.Req req) {
        JsonObject cert = server.record("language_certs", server.guide(req));
        JsonObject reply = server.ok(null);
        reply.add("data", cert.has("language") ? cert : JsonNull.INSTANCE);
        return reply;
    }

    /** Keeps the language, its certificate type (one of language_levels) and the pictures. */
    private JsonObject languagePost(StubServer.Req req) {
        String language = req.get("language");
        String certType = req.get("cert_type");
        boolean known = false;
        for (JsonElement level : server.seed.getAsJsonArray("language_levels")) {
            if (level.getAsJsonObject().get("name").getAsString().equals(language)) {
                for (JsonElement child : level.getAsJsonObject().getAsJsonArray("child_lists")) {
                    known |= child.getAsJsonObject().get("name").getAsString().equals(certType);
                }
            }
        }
        if (!known) {
            throw new StubServer.Failure(12301704, "语种或证书类型不存在");
        }
        JsonObject cert = server.record("language_certs", server.guide(req));
        cert.addProperty("language", language);
        cert.addProperty("cert_type", certType);
        cert.add("attachments", req.params.has("attachments") ? req.params.get("attachments") : new JsonArray());
        return server.ok(null);
    }

    /**
     * Keeps the request as pending ("0"). new_lang lists the qualification languages the guide
     * has no certificate for yet, which are only collected.
     */
    private JsonObject changeInfo(StubServer.Req req) {
        Guide guide = server.guide(req);
        JsonObject change = server.record("change_infos", guide);
        if (change.has("state") && change.get("state").getAsString().equals("0")) {
            throw new StubServer.Failure(12301705, "您的修改申请正在审核中,请勿重复提交");
        }
        boolean changed = !req.get("note").isEmpty();
        for (String key : req.params.keySet()) {
            changed |= key.startsWith("updated_");
        }
        if (!changed) {
            throw new StubServer.Failure(12301706, "资料无变化,无需申请变更");
        }
        for (String key : new HashSet<>(change.keySet())) {
            change.remove(key);
        }
        for (Map.Entry<String, JsonElement> field : req.params.entrySet()) {
            change.add(field.getKey(), field.getValue());
        }
        change.addProperty("state", "0");
        change.addProperty("operated_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Set<String> known = new HashSet<>();
        for (JsonElement level : langLevels(guide.info)) {
            known.add(level.getAsJsonObject().get("languages").getAsString());
        }
        JsonArray newLang = new JsonArray();
        if (req.params.has("updated_qualification")) {
            for (JsonElement qualification : req.params.getAsJsonArray("updated_qualification")) {
                String language = qualification.getAsJsonObject().get("languages").getAsString();
                if (!known.contains(language)) {
                    newLang.add(language);
                }
            }
        }
        JsonObject reply = server.ok(null);
        reply.addProperty("task_id", ++lastId);
        reply.addProperty("new_flag", newLang.size() > 0);
        reply.add("new_lang", newLang);
        return reply;
    }

    /** The last request, state "-1" when there is none. */
    private JsonObject changeInfoShow(StubServer.Req req) {
        JsonObject change = server.record("change_infos", server.guide(req));
        if (!change.has("state")) {
            change.addProperty("state", "-1");
        }
        JsonObject reply = server.ok(null);
        reply.add("result", change);
        return reply;
    }

    /** Withdraws a pending request; success false when it is no longer pending. */
    private JsonObject changeInfoCancel(StubServer.Req req) {
        JsonObject change = server.record("change_infos", server.guide(req));
        boolean pending = change.has("state") && change.get("state").getAsString().equals("0");
        if (pending) {
            change.addProperty("state", "-1");
        }
        JsonObject reply = server.ok(null);
        reply.addProperty("success", pending);
        return reply;
    }

    /** The name of the organisation comp_id, or null. */
    private String compName(String compId) {
        for (JsonElement company : server.seed.getAsJsonArray("companies")) {
            if (company.getAsJsonObject().get("comp_id").getAsString().equals(compId)) {
                return company.getAsJsonObject().get("comp_name").getAsString();
            }
        }
        return null;
    }

    /** The name of the city's authority gov_id, or null. */
    private String govName(String govId) {
        for (JsonElement province : server.seed.getAsJsonArray("govs")) {
            for (JsonElement child : province.getAsJsonObject().getAsJsonArray("child_list")) {
                if (child.getAsJsonObject().get("gov_id").getAsString().equals(govId)) {
                    return child.getAsJsonObject().get("gov_name").getAsString();
                }
            }
        }
        return null;
    }
}
