// A stand-in for the outside touch-point (analytics) sink, used by the tests and the start.
// Keeps every event it is sent, one row each in table TouchPoint, and answers 200.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TouchPoints implements HttpHandler {

    private final State state;

    TouchPoints(State state) {
        this.state = state;
    }

    /** The events received, in order: each event's JSON fields as text. */
    public List<Map<String, String>> events() {
        return state.rows("TouchPoint");
    }

    /** The EventType of each event received, in order. */
    public List<String> eventTypes() {
        List<String> types = new ArrayList<>();
        for (Map<String, String> event : events()) {
            types.add(event.get("EventType"));
        }
        return types;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = StandIns.readBody(exchange).trim();
        try {
            // The app sends an array holding one event object
            JSONArray array = body.startsWith("[") ? new JSONArray(body) : new JSONArray().put(new JSONObject(body));
            for (int i = 0; i < array.length(); i++) {
                JSONObject event = array.getJSONObject(i);
                Map<String, String> row = new LinkedHashMap<>();
                for (Iterator<String> keys = event.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    row.put(key, event.optString(key));
                }
                state.insert("TouchPoint", row);
            }
        } catch (JSONException e) {
            StandIns.send(exchange, 400, "application/json; charset=utf-8",
                    StandIns.json("Message", "The request is not valid JSON."));
            return;
        }
        StandIns.send(exchange, 200, "application/json; charset=utf-8", "{}");
    }
}
