package com.fensaro.vanguard.employee;

import static com.fensaro.vanguard.employee.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.dataobjects.response.EmployeeInfo;
import com.fensaro.vanguard.employee.presenter.impl.LoginPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.LoginServiceInteractorImpl;
import com.fensaro.vanguard.employee.viewlisteners.LoginViewListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The sign-in path through the real presenter, interactor and transport, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class SignInPathTest {

    /** Records what the presenter tells its view. */
    static class View implements LoginViewListener {
        EmployeeInfo employee;
        String error;
        boolean networkError;

        @Override public void onNetworkError() { networkError = true; }
        @Override public void onSuccess(EmployeeInfo employeeInfo) { employee = employeeInfo; }
        @Override public void showErrorMessage(String message) { error = message; }
        boolean answered() { return employee != null || error != null || networkError; }
    }

    private final View view = new View();
    private final LoginServiceInteractorImpl interactor = new LoginServiceInteractorImpl(new CommuncationHelper());
    private LoginPresenterImpl presenter;

    @Before
    public void setUp() {
        TestSupport.startApp();
        presenter = new LoginPresenterImpl(view, interactor);
    }

    @Test
    public void goodCredentialsGiveTheEmployeeAndTicket() {
        presenter.employeeLogin("jsmith", "Passw0rd!");
        waitUntil(view::answered);
        assertNotNull(view.employee);
        assertEquals("7", view.employee.getEmployeeId());
        assertTrue(view.employee.getEmployeeToken().length() > 0);
    }

    @Test
    public void wrongPasswordGivesTheServersMessage() {
        presenter.employeeLogin("jsmith", "wrong");
        waitUntil(view::answered);
        assertEquals("Invalid user name or password.", view.error);
    }

    @Test
    public void refusedConnectionReachesNetworkError() {
        RequestInput input = new RequestInput();
        input.url = "http://127.0.0.1:9/closed";
        input.body = "<x/>";
        interactor.addServiceListener(presenter);
        interactor.sendParameters(input);
        waitUntil(view::answered);
        assertTrue(view.networkError);
    }

    @Test
    public void transportPostsBodyAndHeadersUnchanged() throws Exception {
        Map<String, String> seen = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("method", exchange.getRequestMethod());
            seen.put("SOAPAction", exchange.getRequestHeaders().getFirst("SOAPAction"));
            seen.put("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                seen.put("body", out.toString("UTF-8"));
            }
            byte[] answer = "<ok/>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            RequestInput input = new RequestInput();
            input.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/soap";
            input.body = "<Envelope>é</Envelope>";
            input.headers.put("SOAPAction", "http://host/ApiService/Op");
            input.headers.put("Content-Type", "text/xml;charset=UTF-8");
            String[] answer = new String[1];
            new CommuncationHelper().executePost(input, new ICommunicator() {
                @Override public void onResponseSuccess(String response) { answer[0] = response; }
                @Override public void onResponseFailure(VolleyError error) { answer[0] = "failed"; }
            });
            waitUntil(() -> answer[0] != null);
            assertEquals("<ok/>", answer[0]);
            assertEquals("POST", seen.get("method"));
            assertEquals("http://host/ApiService/Op", seen.get("SOAPAction"));
            assertEquals("text/xml;charset=UTF-8", seen.get("Content-Type"));
            assertEquals("<Envelope>é</Envelope>", seen.get("body"));
        } finally {
            server.stop(0);
        }
    }
}
