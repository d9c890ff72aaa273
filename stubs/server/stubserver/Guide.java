// Stand-in for the app's backend, which can't be had: one guide account of the stand-in server
// (StubServer), as the seed gives it and the calls change it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Guide {
    public int user_id;
    public String phone;
    public String password;
    /** 1 makes the app ask for a new password after login; UPDATE_PWD_BY_CODE sets it to 0. */
    public int changePwd;
    public Push push_setting = new Push();
    /** The guide-card state, as GUIDECERTSTATUS returns it (GuideStadusBean). */
    public Status status = new Status();
    /** The guide's details, as GUIDECERTINPUTINFO returns them (GuideSubInfoBean). */
    public JsonObject info = new JsonObject();
    /** The session of the guide's last login, null before one. */
    public transient String session_id;

    public String idCard() {
        JsonElement idCard = info.get("id_card");
        return idCard == null || idCard.isJsonNull() ? "" : idCard.getAsString();
    }

    /** Push alias and tags, handed to the app at login. */
    public static class Push {
        public String alias = "";
        public List<String> tags = new ArrayList<>();
    }

    /** GuideStadusBean's fields; state -1 is "not submitted". */
    public static class Status {
        public int state = -1;
        public int task_id;
        public String tip = "";
        public String gov_name = "";
        public String comp_name = "";
        public String rejected_reason = "";
        public int rejected_type;
    }
}
