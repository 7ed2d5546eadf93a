// A stand-in for the outside SOAP back end (ApiService), used by the tests and the start.
// Dispatches on the operation named at the end of the SOAPAction header, reads the request's
// values by element name and answers the <Op>Result XML the app's parser for that operation reads.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SoapBackend implements HttpHandler {

    public static final String INVALID_CONSUMER_TICKET = "The consumer ticket is missing or not valid.";
    public static final String INVALID_EMPLOYEE_TICKET = "The employee ticket is missing or not valid. Please sign in again.";

    /** One operation: answers the XML that goes inside <Op>Result, or throws Refusal. */
    public interface Operation {
        String answer(Request req);
    }

    /** Thrown by an operation to answer the parsers' error form (Exception/IsException/Message). */
    public static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Refusal(String message) {
            super(message);
        }
    }

    private final State state;
    private final Map<String, Operation> operations = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    SoapBackend(State state) {
        this.state = state;
    }

    public State state() {
        return state;
    }

    public synchronized void register(String op, Operation o) {
        operations.put(op, o);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestHeaders().getFirst("SOAPAction");
        action = action == null ? "" : action.replace("\"", "").trim();
        String op = action.substring(action.lastIndexOf('/') + 1);
        String body = StandIns.readBody(exchange);
        String result;
        try {
            Operation operation;
            synchronized (this) {
                operation = operations.get(op);
            }
            if (operation == null) {
                System.err.println("stand-in back end: no operation " + op);
                throw new Refusal("The stand-in back end has no operation " + op + ".");
            }
            result = operation.answer(new Request(op, body));
        } catch (Refusal r) {
            result = error(r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            result = error("The stand-in back end failed on " + op + ": " + e);
        }
        StandIns.send(exchange, 200, "text/xml; charset=utf-8", envelope(op, result));
    }

    /**
     * Checks the request's tickets: the consumer ticket always, the employee ticket when the
     * request has an employeeTicket element.
     * @return the signed-in employee's row, or null when the request carries no employee ticket
     * @throws Refusal when a ticket is missing or unknown
     */
    public Map<String, String> requireTickets(Request req) {
        String consumer = req.value("consumerTicket");
        if (consumer == null || consumer.isEmpty() || state.find("ConsumerTicket", "ticket", consumer) == null) {
            throw new Refusal(INVALID_CONSUMER_TICKET);
        }
        if (!req.has("employeeTicket")) {
            return null;
        }
        String ticket = req.value("employeeTicket");
        Map<String, String> issued = ticket.isEmpty() ? null : state.find("EmployeeTicket", "ticket", ticket);
        Map<String, String> employee = issued == null ? null
                : state.find("Employee", "employeeId", issued.get("employeeId"));
        if (employee == null) {
            throw new Refusal(INVALID_EMPLOYEE_TICKET);
        }
        return employee;
    }

    /** Checks the tickets like requireTickets and answers the signed-in employee's row; no employee ticket is refused. */
    public Map<String, String> requireEmployee(Request req) {
        Map<String, String> employee = requireTickets(req);
        if (employee == null) {
            throw new Refusal(INVALID_EMPLOYEE_TICKET);
        }
        return employee;
    }

    /** <tag>value</tag> with the value escaped; null gives an empty element. */
    public static String el(String tag, Object value) {
        return "<" + tag + ">" + esc(value == null ? "" : String.valueOf(value)) + "</" + tag + ">";
    }

    /** <tag>inner</tag> with inner taken as XML already built. */
    public static String wrap(String tag, String inner) {
        return "<" + tag + ">" + inner + "</" + tag + ">";
    }

    public static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /** The parsers' error form. */
    public static String error(String message) {
        return wrap("Exception", el("IsException", "true") + el("Message", message));
    }

    static String envelope(String op, String result) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<" + op + "Response xmlns=\"http://tempuri.org/\">"
                + wrap(op + "Result", result)
                + "</" + op + "Response></s:Body></s:Envelope>";
    }

    /** A request: its values by element local name, ignoring case and namespace prefix. */
    public static class Request {
        public final String op;
        public final String body;
        private final Document doc;

        Request(String op, String body) {
            this.op = op;
            this.body = body;
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                doc = factory.newDocumentBuilder()
                        .parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new Refusal("The request is not well-formed XML: " + e.getMessage());
            }
        }

        /** Every element with the local name, in document order. */
        public List<Element> elements(String name) {
            return elements(doc.getDocumentElement(), name);
        }

        /** Every element below parent with the local name, in document order. */
        public static List<Element> elements(Element parent, String name) {
            List<Element> found = new ArrayList<>();
            NodeList all = parent.getElementsByTagNameNS("*", "*");
            for (int i = 0; i < all.getLength(); i++) {
                Element e = (Element) all.item(i);
                String local = e.getLocalName() != null ? e.getLocalName() : e.getTagName();
                if (local.equalsIgnoreCase(name)) {
                    found.add(e);
                }
            }
            return found;
        }

        public boolean has(String name) {
            return !elements(name).isEmpty();
        }

        /** The trimmed text of the first element with the name, or null when there is none. */
        public String value(String name) {
            List<Element> found = elements(name);
            return found.isEmpty() ? null : found.get(0).getTextContent().trim();
        }

        /** The trimmed texts of every element with the name. */
        public List<String> values(String name) {
            List<String> texts = new ArrayList<>();
            for (Element e : elements(name)) {
                texts.add(e.getTextContent().trim());
            }
            return texts;
        }

        /** The trimmed text of the first element with the name below parent, or null. */
        public static String value(Element parent, String name) {
            List<Element> found = elements(parent, name);
            return found.isEmpty() ? null : found.get(0).getTextContent().trim();
        }
    }
}
