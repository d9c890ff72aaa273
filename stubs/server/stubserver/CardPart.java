// Stand-in for the app's backend, which can't be had: the guide-card application, the supplementary
// data (补充资料) and file uploads. Uploaded files are kept in memory and served at the URLs the upload
// returns. The reference lists, the register of licensed guides that GUIDEINFOVERIFY checks against
// and the guides' supplementary records are seed data ("govs", "companies", "educations", "colleges",
// "nations", "specialities", "languages", "guide_records", "inputs").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static stubserver.StubServer.text;

public class CardPart implements StubServer.Part {
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private final StubServer server;
    /** Each guide's supplementary record, by user id. */
    private final Map<Integer, JsonObject> inputs = new HashMap<>();
    /** Uploaded files, by the path they are served at. */
    private final Map<String, byte[]> files = new HashMap<>();
    private int lastInputId;

    CardPart(StubServer server) {
        this.server = server;
        for (Map.Entry<String, JsonElement> input : server.seed.getAsJsonObject("inputs").entrySet()) {
            JsonObject record = input.getValue().getAsJsonObject();
            inputs.put(Integer.valueOf(input.getKey()), record);
            lastInputId = Math.max(lastInputId, record.get("id").getAsInt());
        }
    }

    @Override
    public JsonObject call(String name, StubServer.Req req) {
        switch (name) {
            case "govlist":
                return server.ok(server.seed.get("govs"));
            case "ethnicitylist":
                return server.ok(server.seed.get("nations"));
            case "specialitylist":
                return server.ok(server.seed.get("specialities"));
            case "edubglist":
                return server.ok(server.seed.get("educations"));
            case "collegelist":
                return server.ok(server.seed.get("colleges"));
            case "language_list":
                return server.ok(server.seed.get("languages"));
            case "complist":
                return companies(req);
            case "guideinfoverify":
                return verify(req);
            case "saveinfo":
                merge(server.guide(req), req.params);
                return server.ok(null);
            case "guidesubmit":
                return submit(req);
            case "cancelapply":
                return cancel(req);
            case "uploadfile":
                return upload(req);
            case "input_blocked":
                return server.ok(inputs.get(server.guide(req).user_id));
            case "input_data_f":
            case "input_data_s":
                return input(server.guide(req), req, name.endsWith("f"));
            case "input_recall":
                return recall(req);
            case "input_cancel":
                return cancelInput(req);
            default:
                return null;
        }
    }

    @Override
    public Object[] serve(String path, StubServer.Req req) {
        byte[] file = files.get(path);
        if (file == null) {
            return null;
        }
        String type = URLConnection.guessContentTypeFromName(path);
        return new Object[]{type == null ? "application/octet-stream" : type, file};
    }

    /**
     * The organisations under the authority (a city's id, or its province's), of the type when one is
     * given, whose names contain comp_name; an authority of -1 or 0 is any.
     */
    private JsonObject companies(StubServer.Req req) {
        int govId = req.get("gov_id").matches("-?\\d+") ? Integer.parseInt(req.get("gov_id")) : -1;
        String type = req.get("comp_type");
        String name = req.get("comp_name");
        JsonArray found = new JsonArray();
        for (JsonElement element : server.seed.getAsJsonArray("companies")) {
            JsonObject company = element.getAsJsonObject();
            int companyGov = company.get("gov_id").getAsInt();
            if ((govId <= 0 || companyGov == govId || parentOf(companyGov) == govId)
                    && (type.isEmpty() || type.equals(company.get("comp_type").getAsString()))
                    && (name.isEmpty() || company.get("comp_name").getAsString().contains(name))) {
                found.add(company);
            }
        }
        return server.ok(found);
    }

    private int parentOf(int govId) {
        for (JsonElement province : server.seed.getAsJsonArray("govs")) {
            for (JsonElement child : province.getAsJsonObject().getAsJsonArray("child_list")) {
                if (child.getAsJsonObject().get("gov_id").getAsInt() == govId) {
                    return province.getAsJsonObject().get("gov_id").getAsInt();
                }
            }
        }
        return -1;
    }

    /**
     * Checks the typed name, ID number and guide card (or qualification) number against the register.
     * A failure's code is the supplementary form's type: 1 card not registered (fill in everything),
     * 2 another ID number on the card, 3 another name (household papers needed). On success the
     * register's details become the guide's, to be confirmed.
     */
    private JsonObject verify(StubServer.Req req) {
        Guide guide = server.guide(req);
        String card = req.get("guide_card").trim();
        JsonObject record = null;
        for (JsonElement element : server.seed.getAsJsonArray("guide_records")) {
            JsonObject candidate = element.getAsJsonObject();
            if (card.equalsIgnoreCase(text(candidate, "guide_card", "")) || card.equalsIgnoreCase(text(candidate, "qualification", ""))) {
                record = candidate;
            }
        }
        if (record == null) {
            throw new StubServer.Failure(1, "未查到该导游证号的登记信息，请核对后重新填写，或补充资料");
        }
        if (!req.get("id_card").trim().equalsIgnoreCase(text(record, "id_card", ""))) {
            throw new StubServer.Failure(2, "身份证号与导游证登记信息不符，请核对后重新填写，或补充资料");
        }
        if (!req.get("name").trim().equals(text(record, "name", ""))) {
            throw new StubServer.Failure(3, "姓名与导游证登记信息不符，如已更名请补充户籍资料");
        }
        merge(guide, record);
        if (!guide.info.has("is_confirm")) {
            guide.info.addProperty("is_confirm", false);
        }
        return server.ok(record);
    }

    /** The application goes to audit (state 0) under a new task. */
    private JsonObject submit(StubServer.Req req) {
        Guide guide = server.guide(req);
        if (guide.status.state == 3) {
            throw new StubServer.Failure(12301503, "already succeed");
        }
        String card = req.get("guide_card");
        // One application a card at a time: this guide's, or another guide's with the same card.
        for (Guide other : server.guides) {
            int state = other.status.state;
            boolean sameCard = other == guide || !card.isEmpty() && card.equals(text(other.info, "guide_card", ""));
            if (sameCard && (state == 0 || state == 1 || state == 3)) {
                throw new StubServer.Failure(12301504, "application is in progress");
            }
        }
        merge(guide, req.params);
        int taskId = 0;
        for (Guide other : server.guides) {
            taskId = Math.max(taskId, other.status.task_id);
        }
        guide.info.addProperty("task_id", String.valueOf(++taskId));
        guide.status.state = 0;
        guide.status.task_id = taskId;
        guide.status.tip = "您的电子导游证申请已提交，请耐心等待审核";
        guide.status.gov_name = text(guide.info, "gov_lvl_2_name", "").isEmpty() ? text(guide.info, "gov_lvl_1_name", "") : text(guide.info, "gov_lvl_2_name", "");
        guide.status.comp_name = text(guide.info, "comp_name", "");
        return server.ok(null);
    }

    /** Withdraws the application waiting under the task (state -2); the details are kept. */
    private JsonObject cancel(StubServer.Req req) {
        Guide guide = server.guide(req);
        if (guide.status.state != 0 || !req.get("task_id").equals(String.valueOf(guide.status.task_id))) {
            throw new StubServer.Failure(12301501, "当前状态不允许撤回");
        }
        guide.status.state = -2;
        guide.status.tip = "您已撤销电子导游证申请";
        return server.ok(null);
    }

    /** Stores each file part and answers its URL here, in order; an avatar that lies on its side gets a reason. */
    private JsonObject upload(StubServer.Req req) {
        server.guide(req);
        List<Object[]> parts = parts(req);
        String picType = "";
        for (Object[] part : parts) {
            if (part[1] == null && "pic_type".equals(part[0])) {
                picType = new String((byte[]) part[2], StandardCharsets.UTF_8);
            }
        }
        JsonArray uploaded = new JsonArray();
        for (Object[] part : parts) {
            if (part[1] == null) {
                continue;
            }
            String fileName = ((String) part[1]).toLowerCase(Locale.US);
            String type = fileName.matches(".*\\.[a-z0-9]+") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "jpg";
            String path = "/files/" + (files.size() + 1) + "." + type;
            files.put(path, (byte[]) part[2]);
            JsonObject file = new JsonObject();
            file.addProperty("url", server.baseUrl() + path);
            file.addProperty("type", type);
            JsonObject recognize = new JsonObject();
            recognize.addProperty("reason", picType.equals("avatar") && isLandscape((byte[]) part[2]) ? "请上传竖版的二寸免冠证件照" : "");
            file.add("img_recognize", recognize);
            uploaded.add(file);
        }
        if (uploaded.size() == 0) {
            throw new StubServer.Failure(12301501, "file must be exists");
        }
        return server.ok(uploaded);
    }

    private static boolean isLandscape(byte[] picture) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
            return image != null && image.getWidth() > image.getHeight();
        } catch (IOException e) {
            return false;
        }
    }

    /** The parts of a multipart body, each {field name, file name or null, bytes}. */
    private static List<Object[]> parts(StubServer.Req req) {
        String contentType = String.valueOf(req.headers.getFirst("Content-Type"));
        List<Object[]> parts = new ArrayList<>();
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = req.raw;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, from);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, from, headersEnd - from, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            parts.add(new Object[]{name.find() ? name.group(1) : "", fileName.find() ? fileName.group(1) : null,
                    Arrays.copyOfRange(body, headersEnd + 4, next - 2)});
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the supplementary record (a new one, or the guide's own by its id) and puts it to review
     * (state 10).
     */
    private JsonObject input(Guide guide, StubServer.Req req, boolean first) {
        JsonObject record = req.params.deepCopy();
        JsonObject old = inputs.get(guide.user_id);
        if (first) {
            record.addProperty("id", ++lastInputId);
        } else if (old == null || !old.get("id").getAsString().equals(req.get("id"))) {
            throw new StubServer.Failure(12301606, "补充资料不存在，请重新填写");
        }
        inputs.put(guide.user_id, record);
        guide.status.state = 10;
        guide.status.tip = "您的导游信息已录入，请等待旅游主管部门核实";
        guide.status.gov_name = text(record, "gov_name", "");
        JsonObject id = new JsonObject();
        id.add("id", record.get("id"));
        return server.ok(id);
    }

    /** Takes back the record under review; it is kept for the form to be filled in again (state -1). */
    private JsonObject recall(StubServer.Req req) {
        Guide guide = server.guide(req);
        JsonObject record = inputs.get(guide.user_id);
        if (guide.status.state != 10 || record == null || !record.get("id").getAsString().equals(req.get("id"))) {
            throw new StubServer.Failure(12301606, "当前状态无法撤回");
        }
        guide.status.state = -1;
        guide.status.tip = "";
        return server.ok(null);
    }

    /** Drops the guide's record; a guide in the supplementary states starts again (state -1). */
    private JsonObject cancelInput(StubServer.Req req) {
        Guide guide = server.guide(req);
        JsonObject record = inputs.get(guide.user_id);
        if (record != null && record.get("id").getAsString().equals(req.get("id"))) {
            inputs.remove(guide.user_id);
        }
        if (guide.status.state >= 10) {
            guide.status.state = -1;
            guide.status.tip = "";
        }
        return server.ok(null);
    }

    /** Copies the fields into the guide's details, which GUIDECERTINPUTINFO returns. */
    private static void merge(Guide guide, JsonObject fields) {
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            guide.info.add(field.getKey(), field.getValue().deepCopy());
        }
    }
}
