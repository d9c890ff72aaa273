// Stand-in for the app's backend, which can't be had: the calls of Home's Calendar and
// group-message tabs. CALENDAR gives a month's itinerary days (from the guide's routes in the seed)
// and the rest days the guide marked; CALENDARCREATE and CALENDARCANCEL mark and unmark rest days;
// SEND records a message for each recipient (the WeChat account that would deliver it can't be had).
// The itinerary days come from the seed's "routes" (TripPart's data); the rest days and messages are
// kept per guide (user_id) in the seed's "rest_days" and "messages".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;

class CalendarPart implements StubServer.Part {
    private final StubServer server;

    CalendarPart(StubServer server) {
        this.server = server;
    }

    @Override
    public JsonObject call(String name, StubServer.Req req) {
        switch (name) {
            case "calendar":
                return calendar(req);
            case "calendarcreate":
                return mark(req, true);
            case "calendarcancel":
                return mark(req, false);
            case "send":
                return send(req);
            default:
                return null;
        }
    }

    /** The rest days, then the itinerary days, from start_date to end_date (yyyy-MM-dd). */
    private JsonObject calendar(StubServer.Req req) {
        Guide guide = server.guide(req);
        LocalDate start = date(req.get("start_date"));
        LocalDate end = date(req.get("end_date"));
        JsonArray days = new JsonArray();
        for (JsonElement day : server.list("rest_days", guide)) {
            if (within(date(day.getAsString()), start, end)) {
                days.add(day(day.getAsString(), "usermark", null));
            }
        }
        for (JsonElement route : TripPart.routes(server, guide)) {
            // A schedule day is dated "yyyy-MM-ddT00:00:00.000Z".
            for (JsonElement day : route.getAsJsonObject().getAsJsonArray("schedule_list")) {
                String date = day.getAsJsonObject().get("date").getAsString().substring(0, 10);
                if (within(date(date), start, end)) {
                    days.add(day(date, "itinerary", route.getAsJsonObject().get("_id").getAsString()));
                }
            }
        }
        return server.ok(days);
    }

    /** The body is a JSON array of {data: yyyy-MM-dd, event}; the days are added or removed. */
    private JsonObject mark(StubServer.Req req, boolean rest) {
        JsonArray restDays = server.list("rest_days", server.guide(req));
        for (JsonElement day : JsonParser.parseString(req.body).getAsJsonArray()) {
            JsonPrimitive date = new JsonPrimitive(date(day.getAsJsonObject().get("data").getAsString()).toString());
            restDays.remove(date);
            if (rest) {
                restDays.add(date);
            }
        }
        return server.ok(null);
    }

    /** One message a phone of "to", kept with the time it was sent; the reply lists them. */
    private JsonObject send(StubServer.Req req) {
        JsonArray messages = server.list("messages", server.guide(req));
        JsonArray sent = new JsonArray();
        for (JsonElement phone : req.params.getAsJsonArray("to")) {
            JsonObject message = new JsonObject();
            message.add("to", phone);
            message.addProperty("content", req.get("content"));
            message.addProperty("sent_at", LocalDateTime.now().withNano(0).toString());
            messages.add(message);
            sent.add(message);
        }
        return server.ok(sent);
    }

    private static JsonObject day(String date, String event, String itineraryId) {
        JsonObject day = new JsonObject();
        day.addProperty("data", date);
        day.addProperty("event", event);
        if (itineraryId != null) {
            day.addProperty("itinerary_id", itineraryId);
        }
        return day;
    }

    private static boolean within(LocalDate day, LocalDate start, LocalDate end) {
        return !day.isBefore(start) && !day.isAfter(end);
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            throw new StubServer.Failure(12301501, "invalid date " + text);
        }
    }
}
