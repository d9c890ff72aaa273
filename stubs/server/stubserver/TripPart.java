// Stand-in for the app's backend, which can't be had: the calls of Home's Trip tab (itineraries and
// their events, weather, the location track, banners, tourist reviews, the QR lookup, news) and the
// guide-card page /m/cert.html. Its data is kept in the seed object under its own keys, which the
// calls change:
//   routes            {user_id: [Route]}. A route's "first_day" (days from the server's start day)
//                     dates its schedule days, one a day, and its arrival and leaving. The guide's
//                     current route is the first one that has not ended.
//   locations         {user_id: [point]}: the uploaded positions, each with the route current then.
//   weather           [{city, latitude, longitude, weather, temp, high_temp, low_temp}]
//   banners           [{id, name, color, content, start_time, end_time}], shown while current.
//   categories, comment_tags, news {news|notice|warning: [{id, title, content}]}
//   tourist_comments  [review], notification_reports {user_id: {location, notice}}
// A guide's card is found by the "qr" of its info, and only while the card is approved (state 3).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.imageio.ImageIO;

import static stubserver.StubServer.id;
import static stubserver.StubServer.object;
import static stubserver.StubServer.text;

class TripPart implements StubServer.Part {
    private final StubServer server;

    TripPart(StubServer server) {
        this.server = server;
        LocalDate today = LocalDate.now();
        for (Map.Entry<String, JsonElement> routes : object(server.seed, "routes").entrySet()) {
            for (JsonElement element : routes.getValue().getAsJsonArray()) {
                JsonObject route = element.getAsJsonObject();
                if (route.has("first_day")) {
                    LocalDate first = today.plusDays(route.remove("first_day").getAsInt());
                    JsonArray days = route.getAsJsonArray("schedule_list");
                    for (int i = 0; i < days.size(); i++) {
                        days.get(i).getAsJsonObject().addProperty("date", first.plusDays(i) + "T00:00:00.000Z");
                    }
                    LocalDate last = first.plusDays(Math.max(days.size() - 1, 0));
                    route.addProperty("arrived_at", first + "T00:00:00.000Z");
                    route.addProperty("leaved_at", last + "T00:00:00.000Z");
                    JsonObject display = object(route, "display_fields");
                    object(display, "arrived_date").addProperty("val", first.toString());
                    object(display, "leave_date").addProperty("val", last.toString());
                }
            }
        }
    }

    @Override
    public JsonObject call(String name, StubServer.Req req) {
        switch (name) {
            case "latest_route":
                return latestRoute(req);
            case "practice_detail":
                return server.ok(route(server, server.guide(req), req.get("id")));
            case "new_weather":
                return weather(req);
            case "uploadlocation":
                return uploadLocation(req);
            case "guidehistory":
                return guideHistory(req);
            case "getnews":
                object(server.seed, "notification_reports").add(id(server.guide(req)), req.params);
                return server.ok(null);
            case "banner":
                return banners();
            case "sequence":
                return sequence(req);
            case "updated_notice":
                return updatedNotice(req);
            case "getcategory":
                return server.ok(server.seed.getAsJsonArray("categories"));
            case "addtrip":
            case "updatetrip":
                return saveEvent(req, name.equals("addtrip"));
            case "commenttags":
                return server.ok(server.seed.getAsJsonArray("comment_tags"));
            case "submenttouristcomment":
                return touristComment(req);
            case "saosao":
                return saosao(req);
            case "newsnotice":
                return newsNotice(req);
            default:
                return null;
        }
    }

    @Override
    public Object[] serve(String path, StubServer.Req req) {
        if (path.equals("/m/cert.html")) {
            return html(cert(req));
        }
        JsonObject article = null;
        if (path.matches("/m/(news|banner)/\\d+\\.html")) {
            int id = Integer.parseInt(path.replaceAll("\\D", ""));
            for (JsonElement item : path.startsWith("/m/news/") ? newsItems() : server.seed.getAsJsonArray("banners")) {
                if (item.getAsJsonObject().get("id").getAsInt() == id) {
                    article = item.getAsJsonObject();
                }
            }
        } else if (path.matches("/m/banner/\\d+\\.png")) {
            return bannerImage(Integer.parseInt(path.replaceAll("\\D", "")));
        }
        return article == null ? null : html(page(text(article, "title", text(article, "name", "")),
                "<p>" + escape(text(article, "content", "")) + "</p>"));
    }

    /** The guide's routes, as the seed gives them and the calls change them. */
    static JsonArray routes(StubServer server, Guide guide) {
        return server.list("routes", guide);
    }

    /** The guide's route with the id, or a failure. */
    static JsonObject route(StubServer server, Guide guide, String id) {
        for (JsonElement route : routes(server, guide)) {
            if (route.getAsJsonObject().get("_id").getAsString().equals(id)) {
                return route.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(12301404, "行程不存在");
    }

    /** The first of the guide's routes that has not ended, or null. */
    static JsonObject currentRoute(StubServer server, Guide guide) {
        String today = LocalDate.now().toString();
        for (JsonElement route : routes(server, guide)) {
            if (text(route.getAsJsonObject(), "leaved_at", "").substring(0, 10).compareTo(today) >= 0) {
                return route.getAsJsonObject();
            }
        }
        return null;
    }

    /** The current route; without one, 12301502, which the Trip tab shows as "no itinerary". */
    private JsonObject latestRoute(StubServer.Req req) {
        JsonObject route = currentRoute(server, server.guide(req));
        if (route == null) {
            throw new StubServer.Failure(12301502, "no itinerary");
        }
        return server.ok(route);
    }

    /** The weather of the city asked for, else of the seeded city nearest to the position. */
    private JsonObject weather(StubServer.Req req) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : server.seed.getAsJsonArray("weather")) {
            JsonObject city = element.getAsJsonObject();
            if (city.get("city").getAsString().equals(req.get("city"))) {
                nearest = city;
                break;
            }
            double dLat = city.get("latitude").getAsDouble() - number(req.get("latitude"));
            double dLng = city.get("longitude").getAsDouble() - number(req.get("longitude"));
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                nearest = city;
            }
        }
        return server.ok(nearest);
    }

    /** Keeps the position with the route current now (null without one). */
    private JsonObject uploadLocation(StubServer.Req req) {
        Guide guide = server.guide(req);
        JsonObject coordinate = req.params.getAsJsonObject("coordinate");
        if (coordinate == null) {
            throw new StubServer.Failure(12301501, "坐标格式错误");
        }
        number(text(coordinate, "latitude", ""));
        number(text(coordinate, "longitude", ""));
        JsonObject point = req.params.deepCopy();
        JsonObject route = currentRoute(server, guide);
        point.addProperty("_id", UUID.randomUUID().toString().replace("-", ""));
        point.addProperty("itinerary_id", route == null ? null : route.get("_id").getAsString());
        point.addProperty("created_at", now("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        server.list("locations", guide).add(point);
        return server.ok(null);
    }

    /** The positions kept for the route (the current one when no id is given), oldest first. */
    private JsonObject guideHistory(StubServer.Req req) {
        Guide guide = server.guide(req);
        String id = req.get("itinerary_id");
        JsonObject current = currentRoute(server, guide);
        if (id.isEmpty() && current != null) {
            id = current.get("_id").getAsString();
        }
        JsonArray track = new JsonArray();
        for (JsonElement point : server.list("locations", guide)) {
            if (id.equals(text(point.getAsJsonObject(), "itinerary_id", ""))) {
                track.add(point);
            }
        }
        return server.ok(track);
    }

    /** The banners whose time has come and not passed, with the URLs of their image and page. */
    private JsonObject banners() {
        String now = now("yyyy-MM-dd HH:mm:ss");
        JsonArray shown = new JsonArray();
        for (JsonElement element : server.seed.getAsJsonArray("banners")) {
            JsonObject banner = element.getAsJsonObject().deepCopy();
            if (text(banner, "start_time", "").compareTo(now) <= 0 && text(banner, "end_time", "").compareTo(now) >= 0) {
                String page = server.baseUrl() + "/m/banner/" + banner.get("id").getAsInt();
                banner.addProperty("banner_url", page + ".png");
                banner.addProperty("activity_url", page + ".html");
                shown.add(banner);
            }
        }
        return server.ok(shown);
    }

    /** Puts the day's events in the order of event_id_list, which must hold each of them once. */
    private JsonObject sequence(StubServer.Req req) {
        JsonObject day = schedule(req);
        JsonArray events = day.getAsJsonArray("event_list");
        JsonArray ids = req.params.getAsJsonArray("event_id_list");
        JsonArray ordered = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement id : ids) {
            for (JsonElement event : events) {
                if (event.getAsJsonObject().get("id").getAsString().equals(id.getAsString()) && seen.add(id.getAsString())) {
                    ordered.add(event);
                }
            }
        }
        if (ordered.size() != events.size() || ids.size() != events.size()) {
            throw new StubServer.Failure(12301501, "行程事件不符");
        }
        day.add("event_list", ordered);
        day.addProperty("has_updated", true);
        return server.ok(null);
    }

    /** Tells the route's tourists (in the log: no SMS gateway) that the day has changed. */
    private JsonObject updatedNotice(StubServer.Req req) {
        JsonObject day = schedule(req);
        day.addProperty("has_updated", false);
        JsonObject route = route(server, server.guide(req), req.get("itinerary_id"));
        for (JsonElement tourist : route.getAsJsonArray("tour_list")) {
            String mobile = text(tourist.getAsJsonObject(), "mobile", "");
            if (!mobile.isEmpty()) {
                System.out.println("[stub server] SMS to " + mobile + ": 行程单已修改 " + text(day, "title", ""));
            }
        }
        return server.ok(null);
    }

    /** Adds the event to the day, or edits the day's event with its id; both mark the day updated. */
    private JsonObject saveEvent(StubServer.Req req, boolean add) {
        JsonObject day = schedule(req);
        JsonObject sent = req.params.getAsJsonObject("event");
        if (sent == null || text(sent, "title", "").trim().isEmpty()) {
            throw new StubServer.Failure(12301501, "请输入标题");
        }
        boolean known = false;
        for (JsonElement category : server.seed.getAsJsonArray("categories")) {
            known |= category.getAsJsonObject().get("id").getAsString().equals(text(sent, "type", ""));
        }
        if (!known) {
            throw new StubServer.Failure(12301501, "行程类别不存在");
        }
        JsonObject event = null;
        if (add) {
            event = new JsonObject();
            event.addProperty("id", UUID.randomUUID().toString().substring(0, 8));
            day.getAsJsonArray("event_list").add(event);
        } else {
            for (JsonElement element : day.getAsJsonArray("event_list")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(text(sent, "id", ""))) {
                    event = element.getAsJsonObject();
                }
            }
            if (event == null) {
                throw new StubServer.Failure(12301404, "行程事件不存在");
            }
        }
        for (String key : new String[]{"title", "desc", "type", "location"}) {
            if (sent.has(key)) {
                event.add(key, sent.get(key));
            }
        }
        day.addProperty("has_updated", true);
        return server.ok(event);
    }

    /** Keeps a review of one of the route's tourists, with at least one known tag. */
    private JsonObject touristComment(StubServer.Req req) {
        Guide guide = server.guide(req);
        JsonObject route = route(server, guide, req.get("itinerary_id"));
        boolean inGroup = false;
        for (JsonElement tourist : route.getAsJsonArray("tour_list")) {
            inGroup |= text(tourist.getAsJsonObject(), "mobile", "").equals(req.get("tour_mobile"));
        }
        if (!inGroup || req.get("tour_mobile").isEmpty()) {
            throw new StubServer.Failure(12301501, "游客不在本团");
        }
        JsonArray tags = req.params.has("tags") ? req.params.getAsJsonArray("tags") : new JsonArray();
        int known = 0;
        for (JsonElement tag : tags) {
            for (JsonElement seeded : server.seed.getAsJsonArray("comment_tags")) {
                known += text(seeded.getAsJsonObject(), "id", "").equals(text(tag.getAsJsonObject(), "id", "")) ? 1 : 0;
            }
        }
        if (tags.size() == 0 || known != tags.size()) {
            throw new StubServer.Failure(12301501, "请选择标签");
        }
        JsonObject review = req.params.deepCopy();
        review.addProperty("user_id", guide.user_id);
        review.addProperty("created_at", now("yyyy-MM-dd HH:mm:ss"));
        if (!server.seed.has("tourist_comments")) {
            server.seed.add("tourist_comments", new JsonArray());
        }
        server.seed.getAsJsonArray("tourist_comments").add(review);
        return server.ok(null);
    }

    /** The approved guide whose card carries the scanned qr. */
    private JsonObject saosao(StubServer.Req req) {
        server.guide(req);
        for (Guide guide : server.guides) {
            if (guide.status.state == 3 && text(guide.info, "qr", "").equals(req.get("content")) && !req.get("content").isEmpty()) {
                JsonObject found = new JsonObject();
                found.addProperty("user_id", guide.user_id);
                found.addProperty("qr", req.get("content"));
                return server.ok(found);
            }
        }
        throw new StubServer.Failure(12301505, "未查到导游信息");
    }

    /** A page of the news, notices or warnings (type news, notice or warning), newest first. */
    private JsonObject newsNotice(StubServer.Req req) {
        JsonArray all = object(server.seed, "news").getAsJsonArray(req.get("type"));
        if (all == null) {
            throw new StubServer.Failure(12301501, "类型错误");
        }
        int size = Integer.parseInt(req.get("page_size"));
        int from = (Integer.parseInt(req.get("page")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
            JsonObject item = all.get(i).getAsJsonObject().deepCopy();
            item.addProperty("url", server.baseUrl() + "/m/news/" + item.get("id").getAsInt() + ".html");
            page.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", page);
        data.addProperty("total", all.size());
        return server.ok(data);
    }

    /** The card of the guide user_id, for a signed-in user (session_id), as the guide's data gives it. */
    private String cert(StubServer.Req req) {
        try {
            server.guide(req);
        } catch (StubServer.Failure e) {
            return page("导游证", "<p>登录已过期,请重新登录</p>");
        }
        for (Guide guide : server.guides) {
            if (String.valueOf(guide.user_id).equals(req.get("user_id")) && guide.status.state == 3) {
                StringBuilder rows = new StringBuilder();
                String avatar = text(guide.info, "pic_avatar", "");
                if (!avatar.isEmpty()) {
                    rows.append("<img src=\"").append(escape(avatar)).append("\" width=\"120\">");
                }
                String[][] fields = {{"姓名", "name"}, {"性别", "sex"}, {"导游证号", "guide_card"}, {"等级", "level"},
                        {"语种", "languages"}, {"所属机构", "comp_name"}, {"注册地", "gov_lvl_2_name"}};
                rows.append("<table>");
                for (String[] field : fields) {
                    rows.append("<tr><th>").append(field[0]).append("</th><td>")
                            .append(escape(text(guide.info, field[1], ""))).append("</td></tr>");
                }
                rows.append("<tr><th>状态</th><td>有效</td></tr></table>");
                return page("电子导游证", rows.toString());
            }
        }
        return page("导游证", "<p>未查到导游信息</p>");
    }

    /** A solid image in the banner's colour. */
    private Object[] bannerImage(int id) {
        for (JsonElement banner : server.seed.getAsJsonArray("banners")) {
            if (banner.getAsJsonObject().get("id").getAsInt() == id) {
                BufferedImage image = new BufferedImage(640, 200, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = image.createGraphics();
                g.setColor(Color.decode(text(banner.getAsJsonObject(), "color", "#1E88E5")));
                g.fillRect(0, 0, 640, 200);
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                try {
                    ImageIO.write(image, "png", png);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return new Object[]{"image/png", png.toByteArray()};
            }
        }
        return null;
    }

    private List<JsonElement> newsItems() {
        List<JsonElement> items = new ArrayList<>();
        for (Map.Entry<String, JsonElement> list : object(server.seed, "news").entrySet()) {
            for (JsonElement item : list.getValue().getAsJsonArray()) {
                items.add(item);
            }
        }
        return items;
    }

    /** The day schedule_id of the guide's route itinerary_id, or a failure. */
    private JsonObject schedule(StubServer.Req req) {
        JsonObject route = route(server, server.guide(req), req.get("itinerary_id"));
        for (JsonElement day : route.getAsJsonArray("schedule_list")) {
            if (day.getAsJsonObject().get("id").getAsString().equals(req.get("schedule_id"))) {
                return day.getAsJsonObject();
            }
        }
        throw new StubServer.Failure(12301404, "行程不存在");
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new StubServer.Failure(12301501, "坐标格式错误");
        }
    }

    private static String now(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        if (pattern.endsWith("'Z'")) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return format.format(new Date());
    }

    private static Object[] html(String page) {
        return new Object[]{"text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8)};
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
